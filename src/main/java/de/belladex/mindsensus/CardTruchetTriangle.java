package de.belladex.mindsensus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.SingletonAbstract;

import java.util.Arrays;
import java.util.Random;

/**
 * Draws a grid of triangle images, each turned by a multiple of 90 degrees. The grid comes from a
 * seeded random, so the same seed always gives the same pattern.
 */
class CardTruchetTriangle extends Card {

    //region Overriden Methods
    @Override
    public final void animateIn(int animDelay) {

        applyScale(1f);

        group.addAction(Actions.fadeIn(.5f));
        Actor[] actors = group.getChildren().items;
        // The group holds only the triangles, so every one is spun in.
        int num = group.getChildren().size;
        int[] nums = new int[num];
        for (int i = 0; i < num; i++) {
            nums[i] = i;
        }
        SingletonAbstract.ShuffleArray(nums, SingletonAbstract.noValue);
        for (int i = 0; i < num; i++) {
            float rot, delay;
            // Each triangle snaps to 0 degrees and turns back to its stored angle. The delay is
            // 0.2–0.7 s and the turn takes 1.4 - delay, so every triangle ends at 1.4 s. Example:
            // a delay of 0.5 gives a 0.9 s turn.
            rot = actors[nums[i]].getRotation();
            delay = MathUtils.random() * .5f + .2f;
            actors[nums[i]].setRotation(0);
            actors[nums[i]].addAction(Actions.delay(delay, Actions.rotateBy(rot, 1.4f - delay)));
        }
    }
    //endregion

    //region Constructor
    public CardTruchetTriangle(float x, float y, float cardSize, long seed, Singleton.GAME_MODUS gameMode, long fixedSeed) {
        super(x, y, cardSize);

        type = 9;

        int triCols, triRows, changeCount;

        switch (gameMode) {
            case NOVICE:
            default:
                triCols = 3;
                triRows = 3;
                changeCount = 4;
                break;
            case ADEPT:
                triCols = 3;
                triRows = 3;
                changeCount = 3;
                break;
            case EXPERT:
                triCols = 4;
                triRows = 4;
                changeCount = 4;
                break;
            case MASTER:
            case ULTIMATE:
                triCols = 4;
                triRows = 4;
                changeCount = 3;
                break;
        }

        Image triImg;
        int triNum = triCols * triRows;
        // Example: cardSize 115 with 3 columns gives triSize 33.33. The grid is then 100 wide,
        // with a margin of 7.5 on each side.
        float triSize = cardSize / 1.15f / triCols;
        float distance = (cardSize - (triSize * triCols)) / 2;
        group = new Group();
        group.setBounds(x, y, cardSize, cardSize);
        group.setOrigin(Align.center);
        // Seeding with fixedSeed instead of seed gives every card with that fixedSeed the same base
        // pattern.
        if (fixedSeed != -1)
            random = new Random(fixedSeed);
        else
            random = new Random(seed);

        int[] rotations = new int[triNum];
        for (int i = 0; i < triNum; i++)
            rotations[i] = random.nextInt(4);

        // change changeCount different triangles so this card deviates from the base pattern
        if (fixedSeed != -1 && seed != fixedSeed) {
            int[] baseRotations = new int[triNum];
            System.arraycopy(rotations, 0, baseRotations, 0, triNum);
            boolean[] changed = new boolean[triNum];
            Arrays.fill(changed, false);

            // Each pass picks a different cell (changed) and sets it to 0 or 1. The new value must
            // differ from both its base and its current value. The loop ends only while at least
            // changeCount cells exist, which holds for 9 and 16. It uses MathUtils.random, not the
            // seeded random, so the changed cells are not repeatable.
            for (int r = 0; r < changeCount; r++) {
                int newRotation = -1;
                int cell = 0;
                while (newRotation == -1) {
                    cell = (int) (MathUtils.random() * triNum);
                    newRotation = (int) (MathUtils.random() * 2);
                    if (newRotation == baseRotations[cell] || newRotation == rotations[cell] || changed[cell])
                        newRotation = -1;
                }
                rotations[cell] = newRotation;
                changed[cell] = true;
            }

        }

        for (int i = 0; i < triCols; i++) {
            for (int j = 0; j < triRows; j++) {
                // Row i and column j are flattened with triCols. This stays in range because
                // triCols equals triRows in every mode.
                int rotation = rotations[i * triCols + j];

                triImg = new Image(singleton.getAssets().getRegion("triangle"));
                triImg.setColor(0f, 0f, 0f, 1f);
                // Each image is one unit larger than its cell, so neighbours overlap by one unit.
                triImg.setBounds(j * triSize + distance, i * triSize + distance, triSize + 1, triSize + 1);
                if (rotation == 1)
                    triImg.setRotation(90);
                else if (rotation == 2)
                    triImg.setRotation(180);
                else if (rotation == 3)
                    triImg.setRotation(270);

                // The origin is set after the bounds, so rotations turn about the cell centre.
                triImg.setOrigin(Align.center);
                group.addActor(triImg);

            }
        }

    }
    //endregion

}
