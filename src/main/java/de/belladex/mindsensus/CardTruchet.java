/*
 * Builds a card of Truchet tiles in a quadrat x quadrat grid, each tile one of two images picked
 * by a seeded Random, framed by four line images. When a second seed that differs from seed is
 * given, some tiles are flipped. mirrorGroup holds the opposite image at each spot and covers the
 * grid until animateIn fades it out and removes it.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.Random;

/*
   Truchet-Kacheln im 4x4- oder 3x3-Raster. Je nach Schwierigkeit Felder ändern
 */

class CardTruchet extends Card {

    public final Group mirrorGroup;

    public CardTruchet(float x, float y, float size, long seed, Singleton.GAME_MODUS mod, long randomSeed) {
        super(x, y, size);
        type = 8;

        int quadrat = 4;
        // 3x3 with one flip for modes not listed; 4x4 with three flips for ADEPT and EXPERT and
        // two for MASTER and ULTIMATE.
        int adulteration = 0;
        switch (mod) {
            case ULTIMATE:
            case MASTER:
                quadrat = 4;
                adulteration = 2;
                break;
            case EXPERT:
            case ADEPT:
                quadrat = 4;
                adulteration = 3;
                break;
            default:
                quadrat = 3;
                adulteration = 1;
                break;
        }

        // The grid takes 1/1.2 of the card and is centred; e.g. size 480 on a 4x4 grid gives tiles
        // 100 wide and a 40 margin.
        float labyrinthSize = size / 1.2f;
        float trioSize = labyrinthSize / quadrat;
        float diff = (size - (quadrat * trioSize)) / 2;

        group = new Group();
        group.setBounds(x, y, size, size);
        group.setOrigin(Align.center);

        mirrorGroup = new Group();
        mirrorGroup.setBounds(0, 0, size, size);
        mirrorGroup.setOrigin(Align.center);

        // Random instanzieren
        if (randomSeed != -1) {
            random = new Random(randomSeed);
        } else {
            random = new Random(seed);
        }


        int[] tiles = new int[quadrat * quadrat];
        for (int b = 0; b < tiles.length; b++)
            tiles[b] = random.nextInt(2);


        // Änderungen beim Schwierigkeitsgrad einbauen
        if (randomSeed != -1 && seed != randomSeed) {

            int randomInt = -1;
            int[] originalIndexBuffer = new int[tiles.length];
            System.arraycopy(tiles, 0, originalIndexBuffer, 0, tiles.length);
            boolean[] changed = new boolean[tiles.length];
            Arrays.fill(changed, false);
            int counter = 0;
            while (counter < adulteration) {
                randomInt = -1;
                int zahl = -1;

                // With only two tile values, the one accepted draw is the opposite of the original
                // at an untouched position, so each step flips one new tile. continue leaves the
                // loop because randomInt is then not -1. Draws use MathUtils.random, not the
                // seeded Random.
                while (randomInt == -1) {
                    zahl = (int) (MathUtils.random() * tiles.length);
                    randomInt = (int) (MathUtils.random() * 2);
                    if (randomInt != originalIndexBuffer[zahl] && randomInt != tiles[zahl] && !changed[zahl])
                        continue;
                    randomInt = -1;
                }
                tiles[zahl] = randomInt;
                changed[zahl] = true;
                counter++;
            }
        }


        for (int iy = 0; iy < quadrat; iy++) {
            for (int ix = 0; ix < quadrat; ix++) {
                float posX = (ix * trioSize) + diff;
                float posY = (iy * trioSize) + diff;

                // Tile value 0 or 1 maps to region 1 or 2; 3 - i picks the other one for the
                // mirror layer.
                int i = tiles[iy * quadrat + ix] + 1;
                Actor actor = new Image(singleton.getAssets().getRegion("truchet-" + i));
                actor.setBounds(posX, posY, trioSize, trioSize);
                group.addActor(actor);

                i = 3 - i;
                actor = new Image(singleton.getAssets().getRegion("truchet-" + i));
                actor.setBounds(posX, posY, trioSize, trioSize);
                mirrorGroup.addActor(actor);
            }
        }
        // Added after the tiles, so the mirror layer draws on top of them.
        group.addActor(mirrorGroup);


        // Frame lines are inset by half the margin and are size / 16 thick, e.g. 20 and 30 for
        // size 480. Negative x scale and 90 degree rotation orient the four copies, which draw
        // above mirrorGroup because they are added after it.
        float d = diff / 2;
        float lineDia = size / 16;
        Actor actor = new Image(singleton.getAssets().getRegion("card-line2"));
        actor.setBounds(d, d, size, lineDia);
        group.addActor(actor);

        actor = new Image(singleton.getAssets().getRegion("card-line2"));
        actor.setBounds(size - d, size - lineDia - d, size, lineDia);
        actor.setScale(-1, 1);
        group.addActor(actor);


        actor = new Image(singleton.getAssets().getRegion("card-line2"));
        actor.setBounds(lineDia + d, d, size, lineDia);
        actor.setRotation(90);
        group.addActor(actor);

        actor = new Image(singleton.getAssets().getRegion("card-line2"));
        actor.setBounds(size - d - 1, size - d, size, lineDia);
        actor.setRotation(90);
        actor.setScale(-1, 1);
        group.addActor(actor);
    }

    @Override
    public final void animateIn(int a) {
        applyScale(1);

        group.addAction(Actions.fadeIn(.7f));
        // The mirror stays for 0.7 s while the card fades in, then fades out over 0.7 s to reveal
        // the real tiles and detaches itself.
        mirrorGroup.addAction(
                Actions.sequence(
                        Actions.delay(.7f, Actions.fadeOut(.7f)),
                        Actions.removeActor()
                )
        );
    }
}
