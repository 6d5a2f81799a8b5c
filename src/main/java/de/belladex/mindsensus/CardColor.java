/*
 * Builds a color card: five nested black shapes (an outer circle, three rotated squares and a
 * small inner circle) whose target colors are five distinct palette indices drawn from a seeded
 * Random. With a fixed seed, every card starts from the same five colors. A card whose own seed
 * differs from the fixed seed then has some positions replaced by unseeded random colors, with
 * fewer replacements on harder modes. animateIn scales the group to full size and tints the five
 * shapes in turn toward their colors.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

class CardColor extends Card {

    public final int[] colorIndices;

    @Override
    public final void animateIn(int i) {

        final float DELAY = .2f + MathUtils.random() * .3f;
        group.getColor().a = 1;

        float aniTime = .5f;
        group.addAction(Actions.scaleTo(1, 1, aniTime, Interpolation.pow2Out));

        // Children 0 to 4 are the shapes in the order the constructor adds them, so
        // colorIndices[c] tints child c, and each tint starts 0.14 s after the previous one.
        for (int c = 0; c < 5; c++)
            group.getChildren().get(c).addAction(Actions.delay(DELAY + c * .14f, Actions.color(Singleton.PALETTE[colorIndices[c]], aniTime)));
    }

    public CardColor(float x, float y, float s, long randomSeed, Singleton.GAME_MODUS modus, long fixedSeed) {
        super(x, y, s);
        type = 2;

        // Number of positions recolored: 4 on NOVICE, 2 on ADEPT and EXPERT, 1 on MASTER and
        // ULTIMATE.
        int numberOfDiffs = 4;

        switch (modus) {
            case NOVICE:
                numberOfDiffs = 4;
                break;
            case ADEPT:
            case EXPERT:
                numberOfDiffs = 2;
                break;
            case MASTER:
            case ULTIMATE:
                numberOfDiffs = 1;
                break;
        }

        group = new Group();
        group.setBounds(x, y, s, s);
        group.setOrigin(Align.center);

        Image image = new Image(singleton.getAssets().getRegion("card-blank-circle"));
        image.setBounds(0, 0, s, s);
        image.setColor(0, 0, 0, 1);
        group.addActor(image);

        float scale = 1;
        for (int i = 0; i < 3; i++) {
            // Each square is 70% of the previous one, giving scales 0.7, 0.49 and 0.343 at
            // rotations of 45, 90 and 135 degrees.
            scale -= .3f * scale;

            image = new Image(singleton.getAssets().getRegion("card-blank"));
            image.setBounds(0, 0, s, s);
            image.setRotation(45 * (i + 1));
            image.setScale(scale);
            image.setOrigin(Align.center);
            image.setColor(0, 0, 0, 1);
            group.addActor(image);
        }

        image = new Image(singleton.getAssets().getRegion("card-blank-circle"));
        image.setBounds(0, 0, s, s);
        image.setScale(.2f);
        image.setOrigin(Align.center);
        image.setColor(0, 0, 0, 1);
        group.addActor(image);


        //apply colors
        colorIndices = new int[5];
        if (fixedSeed != -1L)
            random = new Random(fixedSeed);
        else
            random = new Random(randomSeed);

        int numberOfColors = 5;

        for (int i = 0; i < numberOfColors; i++)
            while (true) {
                int index = -1;

                // Redraws until the index differs from every earlier pick, so the five colors are
                // distinct; this loop only ends if the palette has at least five entries.
                while (index == -1) {
                    index = random.nextInt(Singleton.PALETTE.length);

                    //does this color already exist?
                    for (int c = 0; c < i; c++)
                        if (index == colorIndices[c]) {
                            index = -1;
                            break;
                        }
                }
                colorIndices[i] = index;
                break;
            }

        if (fixedSeed != -1L)
            if (randomSeed != fixedSeed) {

                int[] oldColorIndices = new int[colorIndices.length];
                System.arraycopy(colorIndices, 0, oldColorIndices, 0, colorIndices.length);

                // Replacements start at a random position and wrap around; for example, 2 diffs
                // with offset 4 change positions 4 and 0.
                int offset = (int) (MathUtils.random() * colorIndices.length);
                for (int i = 0; i < numberOfDiffs; i++)
                    while (true) {
                        int index = -1;

                        // A new color must differ from every original and every current color, so
                        // this loop only ends while the palette still holds a color outside both
                        // arrays.
                        while (index == -1) {
                            index = (int) (MathUtils.random() * Singleton.PALETTE.length);

                            //does this color already exist?
                            for (int c = 0; c < colorIndices.length; c++)
                                if (index == oldColorIndices[c] || index == colorIndices[c]) {
                                    index = -1;
                                    break;
                                }
                        }

                        colorIndices[offset] = index;
                        offset++;
                        if (offset >= colorIndices.length)
                            offset = 0;

                        break;
                    }
            }
    }
}
