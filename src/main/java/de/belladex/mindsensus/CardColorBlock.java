/*
 * Builds a grid card: gridSize by gridSize black cells framed by four border strips, with one
 * palette color per cell drawn from a seeded Random. With a fixed seed, all cards share the same
 * base grid. A card whose own seed differs from the fixed seed has a set number of distinct cells
 * recolored with unseeded random colors. animateIn scales the group to full size and then tints
 * the cells one after another, row by row.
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

class CardColorBlock extends Card {

    public final int[] colorIndices;
    public int gridSize;


    @Override
    public final void animateIn(int i) {

        // The i argument staggers cards, so each later card starts 0.03 s later.
        final float DELAY = .4f + i * .03f;
        group.getColor().a = 1;

        float aniTime = .5f;
        // The scale-up lasts DELAY seconds, so the cell tinting begins as it ends.
        group.addAction(Actions.scaleTo(1, 1, DELAY));

        // The cells are the first gridSize*gridSize children because they are added before the
        // border strips; reordering the constructor would tint the wrong actors.
        Actor[] actors = group.getChildren().items;

        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                int index = x + y * gridSize;
                // Cells start aniTime/(gridSize*gridSize) apart, for example 0.5/16 ≈ 0.031 s for
                // a 4 by 4 grid, and each tint takes 0.3 s.
                actors[index].addAction(Actions.delay(DELAY + index * (aniTime / (gridSize * gridSize)), Actions.color(Singleton.PALETTE[colorIndices[index]], aniTime * .6f)));
            }
        }
    }

    public CardColorBlock(float x, float y, float s, long randomSeed, Singleton.GAME_MODUS modus, long fixedSeed) {
        super(x, y, s);
        type = 7;

        gridSize = 4;
        int numbDiffs = 8;

        // NOVICE and ADEPT use a 4 by 4 grid with 8 changed cells, EXPERT uses 5 by 5 with 10, and
        // MASTER and ULTIMATE use 5 by 5 while keeping the default 8.
        switch (modus) {
            case NOVICE:
            case ADEPT:
                gridSize = 4;
                numbDiffs = 8;
                break;
            case EXPERT:
                gridSize = 5;
                numbDiffs = 10;
                break;
            case ULTIMATE:
            case MASTER:
                gridSize = 5;
                break;
        }

        group = new Group();
        group.setBounds(x, y, s, s);
        group.setOrigin(Align.center);

        final float scale = 1.1f;
        // The grid fills s / 1.1 and is centered. For example, s = 200 and gridSize 4 gives cell size
        // 45 and offset 10.
        int cellSize = (int) (s / scale / gridSize);
        final int offset = (int) ((s - (cellSize * gridSize)) / 2);
        final int bgOffset = 0;

        //apply colors
        if (fixedSeed != -1L)
            random = new Random(fixedSeed);
        else
            random = new Random(randomSeed);
        colorIndices = new int[gridSize * gridSize];

        // Unlike in CardColor, colors may repeat across cells.
        for (int i = 0; i < colorIndices.length; i++)
            colorIndices[i] = random.nextInt(Singleton.PALETTE.length);

        if (fixedSeed != -1L)
            if (randomSeed != fixedSeed) {
                int[] oldColorIndices = new int[colorIndices.length];
                System.arraycopy(colorIndices, 0, oldColorIndices, 0, colorIndices.length);

                boolean[] changedArray = new boolean[colorIndices.length];
                Arrays.fill(changedArray, false);

                // changedArray puts each replacement on a different cell, so this loop only ends
                // if numbDiffs does not exceed the cell count; each new color also differs from
                // that cell's original.
                for (int i = 0; i < numbDiffs; i++) {
                    int index = -1, cell = 0;

                    while (index == -1) {
                        cell = (int) (MathUtils.random() * colorIndices.length);
                        index = (int) (MathUtils.random() * Singleton.PALETTE.length);

                        if (index == oldColorIndices[cell] || index == colorIndices[cell] || changedArray[cell])
                            index = -1;
                    }

                    colorIndices[cell] = index;
                    changedArray[cell] = true;
                }
            }

        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                Image img = new Image(singleton.getAssets().getRegion("card-blank"));
                img.setColor(0, 0, 0, 1);
                // Each cell is half a unit larger than its grid step, so neighbouring cells
                // overlap with no gap.
                img.setBounds(col * cellSize + offset - bgOffset, row * cellSize + offset - bgOffset, cellSize + bgOffset + .5f, cellSize + bgOffset + .5f);
                group.addActor(img);
            }
        }

        float height = s / 8f;

        Image line;
        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(0, 0, s, height);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(s, s - height, s, height);
        line.setScale(-1, 1);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(height, 0, s, height);
        line.setRotation(90f);
        group.addActor(line);

        line = new Image(singleton.getAssets().getRegion("card-line0"));
        line.setBounds(s, s, s, height);
        line.setRotation(90f);
        line.setScale(-1, 1);
        group.addActor(line);
    }
}
