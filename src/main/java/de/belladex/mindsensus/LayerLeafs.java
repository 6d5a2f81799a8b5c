/*
 * Shows a row of nine leaves hanging below a given y that act as a countdown, and animates them
 * falling or fluttering away. The constructor lays the leaves out and stores each one's start
 * position as its user object. At each round resetLeafs restores those positions, fades in one
 * leaf per remaining ninth of the 10000 ms window and, in a game scene, calls scheduleDrops.
 * scheduleDrops queues a delayed action on each shown leaf that calls dropLeaf, highest index
 * first, and each drop also tilts the leaf to its left further. flutterLeaf sends one leaf along a
 * Bezier path instead.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

class LayerLeafs {

    //region Member
    public final ScreenGame screen;

    public static final Singleton singleton = Singleton.getInstance();
    public final Image[] leafImages;
    //endregion

    //region Constructor
    public LayerLeafs(ScreenGame screen, float y) {
        this.screen = screen;
        Image iLeaf;
        float xPos;
        // Each leaf gets a slot of layoutWidth / 9.5. Nine slots starting at size / 4 end at 9.25
        // × size, which leaves the same quarter slot free at the right. The image is scaled so the
        // region's height fills a slot, then shrunk by 1.1.
        float size = SingletonAbstract.layoutWidth / 9.5f;
        float imgScale = size / singleton.getAssets().getRegion("leaf").getRegionHeight();
        float imgWidth = imgScale * singleton.getAssets().getRegion("leaf").getRegionWidth() / 1.1f;
        float imgHeight = imgScale * singleton.getAssets().getRegion("leaf").getRegionHeight() / 1.1f;
        // The leaves hang with their top edge at y.
        float yPos = y - imgHeight;
        float rot;
        leafImages = new Image[9];

        for (int i = 0; i < leafImages.length; i++) {
            xPos = i * size + size / 4;
            // The starting tilt lies between -16 and -32 degrees.
            rot = -16 + -MathUtils.random(16f);
            iLeaf = new Image(singleton.getAssets().getRegion("leaf"));
            iLeaf.setBounds(xPos, yPos, imgWidth, imgHeight);
            iLeaf.setOrigin(Align.center);
            // The leaves stay fully transparent until resetLeafs fades them in.
            iLeaf.setColor(0, 0, 0, 0);
            iLeaf.setRotation(rot);
            leafImages[i] = iLeaf;
            // resetLeafs restores this start position after a drop or flutter has moved the leaf.
            leafImages[i].setUserObject(new float[]{xPos, yPos});
            leafImages[i].setTouchable(Touchable.disabled);
        }
    }
    //endregion

    //region Methods
    public static void dropLeaf(LayerLeafs leafs, int index, float duration) {
        // The leaf lands up to half of five widths to either side and between five and two and a
        // half widths below where it is now. It turns one to three full turns in the negative
        // direction while fading, and is then hidden.
        float distance = leafs.leafImages[index].getWidth() * 5;
        float destX = leafs.leafImages[index].getX() - (-distance / 2 + MathUtils.random(distance));
        float destY = leafs.leafImages[index].getY() - distance + MathUtils.random(distance / 2);
        float dur = 3f;
        float rot = -360 + -MathUtils.random(720);
        leafs.leafImages[index].addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(rot, dur), Actions.moveTo(destX, destY, dur, Interpolation.smoother), Actions.fadeOut(dur)), Actions.hide()));
        // The leaf to its left drops next. It tilts further by its current angle minus 16, over
        // slightly less than duration, so it settles just before its own drop. For example, at -20
        // degrees it turns by -36 more and ends at -56. With a duration of 0 the tilt happens at
        // once.
        if (index > 0) {
            float actionRot = leafs.leafImages[index - 1].getRotation();
            leafs.leafImages[index - 1].addAction(Actions.rotateBy(actionRot - 16, duration / 1.05f, Interpolation.smoother));
        }
    }

    public final void flutterLeaf(int index, float startD, float rectX, float rectY, float rectSize){
        float rot = -180 - MathUtils.random(360);
        Vector2[] bezPoint = new Vector2[]{new Vector2(leafImages[index].getX(),leafImages[index].getY()),new Vector2(0,0),new Vector2(0,0),new Vector2(0,0)};

        float duration;
        // With a start duration, rectX and rectY are shifted so that the leaf's centre, not its
        // corner, goes to the square's middle. The path then passes a random point within half a
        // square of the middle and ends within a tenth of a square of it.
        if( startD != -1) {
            rectX = rectX + rectSize / 2 - leafImages[index].getWidth() / 2;
            rectY = rectY + rectSize / 2 - leafImages[index].getHeight() / 2;
            duration = startD;
            bezPoint[1].set(rectX, rectY);
            bezPoint[2].set(rectX + -rectSize / 2 + MathUtils.random(rectSize), rectY + -rectSize / 2 + MathUtils.random(rectSize));
            bezPoint[3].set(rectX + -rectSize / 10 + MathUtils.random(rectSize / 5), rectY + -rectSize / 10 + MathUtils.random(rectSize / 5));
        }else{
            // Otherwise the leaf flies over 1 to 1.5 s to x = -rectSize / 2, at a height within
            // half a square of its own. All three later points are the same, so the path is
            // straight.
            duration = 1f + MathUtils.random(.5f);
            bezPoint[1].set(-rectSize / 2f, leafImages[index].getY() + -rectSize / 2 + MathUtils.random(rectSize));
            bezPoint[2].set(bezPoint[1]);
            bezPoint[3].set(bezPoint[1]);
        }

        // The leaf turns between -180 and -540 degrees while it moves and fades.
        leafImages[index].addAction(Actions.parallel(ExtendedActions.actionMoveAlong(new Bezier<>(bezPoint), duration, Interpolation.smoother), Actions.rotateBy(rot, duration), Actions.fadeOut(duration)));

    }

    /**
     * Puts the leaves back on their row for a new round. startTime is the elapsed part of the
     * 10000 ms answer window (0 for a fresh round); one leaf stands for a ninth of it, so only the
     * leaves for the remaining time show. In a game (not the tutorial, which drops them itself)
     * they then drop one by one as the time runs out: the window starts 1.5 s after the round is
     * built, and leaf k drops when k ninths of it are left.
     */
    public final void resetLeafs(long startTime) {
        // Example: startTime 2500 leaves 7500 ms. 7500 × 9 / 10000 = 6.75, which rounds up to 7
        // shown leaves, indices 0 to 6.
        long remaining = 10000 - MathUtils.clamp(startTime, 0, 10000);
        int num = (int) Math.ceil(remaining * 9 / 10000d);
        for (int i = 0; i < leafImages.length; i++) {
            float[] start = (float[]) leafImages[i].getUserObject();
            // Clearing cancels the fades and drops still pending from the previous round, so they
            // cannot fire on the reset leaf.
            leafImages[i].clearActions();
            leafImages[i].setPosition(start[0], start[1]);
            leafImages[i].setRotation(-16 + -MathUtils.random(16f));
            leafImages[i].setVisible(true);
            // Every leaf starts transparent, and leaves from index num on stay invisible.
            leafImages[i].setColor(1, 1, 1, 0);
            if (i < num)
                leafImages[i].addAction(Actions.fadeIn(.5f));
        }
        // In the example the first drop waits 1.5 + (7500 - 6 × 1111.1) / 1000 ≈ 2.33 s. That is
        // when 6 ninths of the window are left.
        if (num > 0 && screen.sceneType == ScreenAbstract.SceneType.SCENE_GAME)
            scheduleDrops(1.5f + (remaining - (num - 1) * 10000f / 9) / 1000f, -1, num);
    }
    //endregion

    //region Getters
    public float getY() {
        // At rest all leaves share leaf 0's y, the bottom edge of the row.
        return leafImages[0].getY();
    }
    //endregion

    //region Inner Classes
    private static class LeafDropRunnable extends Singleton.ActionRunnable {

        private final LayerLeafs leafs;

        LeafDropRunnable(LayerLeafs leafs,float i) {
            super(i);
            this.leafs = leafs;
        }

        /**
         * Drops the leaf at index baseValue with duration 0, so the neighbour's extra tilt applies
         * at once.
         */
        public void run() {
            int i = (int) baseValue;
            dropLeaf(leafs,i,0);
        }
    }

    public final void scheduleDrops(float delay,float dur, int num){

        // default spacing between two drops
        if(dur == -1)
            dur = 1/.9f;

        // The default spacing of 1 / 0.9 ≈ 1.11 s is one ninth of the 10 s window. Leaf num - 1
        // drops first, at delay, and each lower index drops one spacing later, so leaf 0 drops at
        // delay + (num - 1) × dur. The loop covers the nine leaves of the array.
        for (int i = 0; i < 9; i++) {
            if(i < num) {
                // The index and the spacing travel in the runnable's baseValue and extraValue.
                // Passing the spacing on to dropLeaf makes the next leaf's tilt last about one
                // gap.
                leafImages[i].addAction(Actions.delay(delay + (num - 1 - i) * dur, Actions.run(new Singleton.ActionRunnable(i,dur) {
                    public void run() {
                        int i = (int) baseValue;
                        float d = extraValue;
                        dropLeaf(LayerLeafs.this,i,d);
                    }
                })));
            }
        }
    }
    //endregion


}
