/*
 * Builds a lines card: a few randomly chosen line textures stacked in horizontal slots, with
 * random thickness, offset and mirroring drawn from a seeded Random, plus four border strips.
 * animateIn fades the group in and grows each inner line from zero height in a shuffled order.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.SingletonAbstract;

import java.util.Random;

class CardLines extends Card {

    @Override
    public final void animateIn(int i) {

        final float DELAY = .2f + MathUtils.random() * .3f;
        Actor[] lines = group.getChildren().items;

        applyScale(1);
        group.addAction(Actions.fadeIn(.5f));

        //grow the non-border lines from zero height in random order
        int lineCount = group.getChildren().size - 4;

        // Subtracting 4 leaves out the border strips, which are the last children added, so only
        // the inner lines are animated.
        int[] indices = new int[lineCount];
        for (int c = 0; c < indices.length; c++)
            indices[c] = c;

        SingletonAbstract.ShuffleArray(indices, SingletonAbstract.noValue);

        for (int c = 0; c < lineCount; c++) {
            // The original scales, including a -1 mirror, are kept so each line grows back to its
            // own orientation; start times are 0.7/lineCount apart, for example 0.175 s for four
            // lines.
            final float scaleX = lines[indices[c]].getScaleX(), scaleY = lines[indices[c]].getScaleY();
            lines[indices[c]].setScale(scaleX, 0);
            lines[indices[c]].addAction(Actions.delay(DELAY + .7f / lineCount * c, Actions.scaleTo(scaleX, scaleY, .5f)));
        }
    }

    public CardLines(float x, float y, float s, long randomSeed, Singleton.GAME_MODUS modus) {
        super(x, y, s);
        type = 4;

        int maxNumberOfLines = 3;
        int minNumberOfLines = 3;

        switch (modus) {
            case NOVICE:
                minNumberOfLines = 3;
                maxNumberOfLines = 3;
                break;
            case ADEPT:
                minNumberOfLines = 3;
                maxNumberOfLines = 3;
                break;
            case EXPERT:
                minNumberOfLines = 3;
                maxNumberOfLines = 4;
                break;
            case ULTIMATE:
            case MASTER:
                minNumberOfLines = 4;
                maxNumberOfLines = 5;
        }

        group = new Group();
        group.setBounds(x, y, s, s);
        group.setOrigin(Align.center);
        float parts = size / 16f;
        float bOffset = 0;

        // Every shape choice below draws from this Random in a fixed order, so a seed rebuilds the
        // same card only while that call sequence stays unchanged.
        random = new Random(randomSeed);

        // The count is uniform between min and max; for EXPERT, nextInt(2000)/1000 is 0 or 1,
        // giving 3 or 4 lines.
        int linesCount = minNumberOfLines + random.nextInt((maxNumberOfLines - minNumberOfLines + 1) * 1000) / 1000;

        float slot = (size / linesCount);
        float h = slot;

        // With fewer than four lines, the bands are made thinner so they do not fill the card.
        if (linesCount < 4)
            h /= 1.3f;

        for (int c = 0; c < linesCount; c++) {

            float lineHeight = h / 3f;

            // Thickness lies between h/3 and h, and y2 keeps each line within its own slot, so
            // lines never overlap.
            lineHeight = (h - lineHeight) * random.nextFloat() + lineHeight;

            float y2 = (slot - lineHeight) * random.nextFloat() + c * slot;

            Image line = new Image(singleton.getAssets().getRegion("card-line" + random.nextInt(6)));

            int x2 = 0;

            // A horizontal mirror flips the line about its left edge, so it is shifted right by
            // size to still cover 0 to size.
            if (random.nextFloat() < .5f) {
                line.setScaleX(-1);
                x2 += size;
            }

            if (random.nextFloat() < .5f)
                line.setScaleY(-1);

            line.setColor(0, 0, 0, 1);
            line.setOrigin(0, lineHeight / 2f);
            line.setBounds(0 + x2, y2, size, lineHeight);
            group.addActor(line);
        }

        //border
        Image line;
        // The border strips use card-line4, are size/16 thick, and are placed the same way as
        // CardBlank's frame.
        line = new Image(singleton.getAssets().getRegion("card-line4"));
        line.setBounds(0 + bOffset, 0 + bOffset, s, parts);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line4"));
        line.setBounds(s - bOffset, s - parts - bOffset, s, parts);
        line.setScale(-1, 1);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line4"));
        line.setBounds(parts + bOffset, 0 + bOffset, s, parts);
        line.setRotation(90f);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line4"));
        line.setBounds(s - bOffset, s - bOffset, s, parts);
        line.setRotation(90f);
        line.setScale(-1, 1);
        group.addActor(line);
    }
}
