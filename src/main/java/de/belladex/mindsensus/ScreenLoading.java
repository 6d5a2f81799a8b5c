/*
 * Shows a full-screen background with a black leaf spinning forever above the centre. animateLeaf
 * then flies that leaf off the left edge along a random four-point Bezier curve while turning it,
 * and after 1.1 seconds runs a DispatchRunnable with index 1 on the stage. animateLeaf reads
 * leafImage, so buildLayout must have run before it.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ScreenLoadingAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

class ScreenLoading extends ScreenLoadingAbstract {

    /**
     * Set in buildLayout and read by animateLeaf.
     */
    public Image leafImage;

    /**
     * Creates a loading screen.
     *
     * @param game The game that holds the loading screen
     */
    public ScreenLoading(MindSensus game)
    {
        super(game, false);
    }

    @Override
    public final Actor buildLayout()
    {
        Image bg =
                new Image(singleton.getAssets().getRegion("background"));
        bg.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);

        Stage stage = this.stage;
        stage.addActor(bg);

        float w = SingletonAbstract.layoutWidth / 8;
        leafImage = new Image(singleton.getAssets().getRegion("leaf"));
        // The width is one eighth of layoutWidth and the height keeps the aspect ratio; a 100x60
        // region with w 50 becomes 50x30.
        leafImage.setSize(w, leafImage.getHeight() / (leafImage.getWidth() / w));
        leafImage.setRotation(180);
        leafImage.setColor(Color.BLACK);
        leafImage.setOrigin(Align.center);
        // x centres the leaf; y puts its bottom edge one leaf height above the screen's middle.
        leafImage.setPosition(
                SingletonAbstract.screenWidth / 2f - leafImage.getWidth() / 2,
                SingletonAbstract.screenHeight / 2f + leafImage.getHeight());

        this.stage.addActor(leafImage);
        leafImage.addAction(Actions.forever(Actions.rotateBy(-360, 10)));

        // Returns the first actor among the stage root's children.
        return stage.getRoot().getChildren().first();
    }

    @Override
    public final void animateLeaf()
    {
        // amount of turns
        int turns = MathUtils.random(180, 360);

        // y sway limit
        float sway = SingletonAbstract.screenHeight / 8f;

        // build bezier path for flying
        Vector2[] points = new Vector2[4];
        points[0] = new Vector2(leafImage.getX(), leafImage.getY());

        float middleWidth = SingletonAbstract.screenWidth - SingletonAbstract.screenWidth / 4f;
        // middleWidth is three quarters of the width, minus up to a quarter; with width 800, x1
        // lies between 400 and 600.
        float x1 =
                middleWidth
                        - MathUtils.random((float) SingletonAbstract.screenWidth / 2)
                        / 2;
        // Each control point's y stays within plus or minus sway of the previous point's y.
        float y1 = points[0].y - sway + MathUtils.random(sway * 2);

        points[1] = new Vector2(x1, y1);

        // x2 lies between half of x1 and x1 itself, so the path keeps moving left.
        float x2 = points[1].x - MathUtils.random(points[1].x / 2f);
        float y2 = points[1].y - sway + MathUtils.random(sway * 2);

        points[2] = new Vector2(x2, y2);

        // The end point sits two scaled leaf widths left of zero, so the leaf leaves the screen.
        float x3 =
                -SingletonAbstract.getScaledWidth(leafImage) * 2;
        float y3 = points[2].y - sway + MathUtils.random(sway * 2);

        points[3] = new Vector2(x3, y3);

        Bezier<Vector2> flightPath = new Bezier<Vector2>(points);

        leafImage.addAction(
                Actions.parallel(
                        ExtendedActions.actionMoveAlong(flightPath, 1f, Interpolation.linear), Actions.rotateBy(-turns, 1f)));

        // The 1.1-second delay outlasts the 1-second move and rotation, so the dispatch runs after
        // the flight ends.
        stage.addAction(Actions.sequence(Actions.delay(1.1f), Actions.run(new DispatchRunnable(ScreenLoading.this, 1))));
    }
}
