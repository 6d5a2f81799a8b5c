/*
 * Builds a card showing nine letters in a 3x3 label. The letters come from a seeded Random. When a
 * second seed that differs from seed is given, a number of positions set by difficulty get another
 * letter. animateIn pops the card up in scale while the label flashes from white to black.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.Random;

/*
   Reihenfolge von Buchstaben erzeugen. 3x3 erzeugen, je nach Schwierigkeit Buchstaben ändern
 */

class CardRunes extends Card {

    private static final String BUCHSTABEN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final Label label;

    public CardRunes(float x, float y, float size, long seed, Singleton.GAME_MODUS mod, long randomSeed) {
        super(x, y, size);
        type = 10;
        // Number of changed letters: 6 by default, fewer on harder modes, down to 2 for MASTER and
        // ULTIMATE. It must not exceed 9, since each position changes at most once.
        int adulteration = 6;

        switch (mod) {
            case ADEPT:
                adulteration = 4;
                break;
            case EXPERT:
                adulteration = 3;
                break;
            case MASTER:
            case ULTIMATE:
                adulteration = 2;
                break;
        }

        // Random instanzieren
        if (randomSeed != -1) {
            random = new Random(randomSeed);
        } else {
            random = new Random(seed);
        }

        StringBuilder word = new StringBuilder(9);
        {
            int[] runeBuffer = new int[9];
            for (int b1 = 0; b1 < 9; b1++)
                runeBuffer[b1] = random.nextInt(BUCHSTABEN.length());

            // Änderungen beim Schwierigkeitsgrad einbauen
            if (randomSeed != -1 && seed != randomSeed) {
                int randomInt = -1;
                int[] originalIndexBuffer = new int[9];
                System.arraycopy(runeBuffer, 0, originalIndexBuffer, 0, 9);
                boolean[] changed = new boolean[9];
                Arrays.fill(changed, false);
                int counter = 0;
                while (counter < adulteration) {
                    randomInt = -1;
                    int zahl = -1;

                    // Draws a position and a letter with MathUtils.random until the letter differs
                    // from both the original and the current one at a still unchanged position.
                    // continue then ends the loop because randomInt is no longer -1; any rejected
                    // draw resets it to -1.
                    while (randomInt == -1) {
                        zahl = (int) (MathUtils.random() * 9);
                        randomInt = (int) (MathUtils.random() * BUCHSTABEN.length());
                        if (randomInt != originalIndexBuffer[zahl] && randomInt != runeBuffer[zahl] && !changed[zahl])
                            continue;
                        randomInt = -1;
                    }
                    runeBuffer[zahl] = randomInt;
                    changed[zahl] = true;
                    counter++;
                }
            }
            for (int a = 0; a < 9; a++) {
                word.append(BUCHSTABEN.charAt(runeBuffer[a]));
            }
        }

        // Rows of three letters joined by newlines; e.g. "ABCDEFGHI" becomes "ABC", "DEF" and
        // "GHI".
        StringBuffer labelString = new StringBuffer(9);
        for (int y1 = 0; y1 < 3; y1++) {
            for (int x1 = 0; x1 < 3; x1++) {
                labelString.append(word.charAt(x1 + (y1 * 3)));
            }
            if (y1 < 2)
                labelString.append("\n");
        }

        // The style and font come from the shared assets, so setting fixed-width glyphs applies to
        // every label that uses that font.
        Label.LabelStyle ls = singleton.getAssets().runeLabelStyle;
        ls.font.setFixedWidthGlyphs(BUCHSTABEN);
        label = new Label(labelString, ls);

        // Fits the label into the square with the smaller ratio. E.g. a 120 x 90 label on a 360
        // card gives ratios 3 and 4, so 3, and an x offset of (360 - 360) / 2 = 0.
        float ratioX = size / label.getWidth();
        float ratioY = size / label.getHeight();
        float ratio;
        ratio = Math.min(ratioY, ratioX);
        label.setScale(ratio);
        label.setFontScale(ratio);
        label.setColor(0, 0, 0, 1);
        label.setBounds((size - label.getWidth() * ratio) / 2, 0, size, size);

        // Gruppe
        group = new Group();
        group.setBounds(x, y, size, size);
        group.setOrigin(Align.center);

        group.addActor(label);
    }

    @Override
    public final void animateIn(int a) {
        applyScale(1);

        group.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, .3f),
                        Actions.scaleTo(1f, 1f, .2f)
                ),
                Actions.fadeIn(.4f)
        ));

        label.addAction(
                Actions.sequence(
                        Actions.color(Color.WHITE, .2f),
                        Actions.color(Color.BLACK, .2f)
                )
        );
    }
}
