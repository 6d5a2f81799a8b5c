/*
 * Builds a maze card: a walls table over a grid of cols x rows cells framed by a ring of boundary
 * cells, drawn as wall images in group with grid lines in borderGroup. With no input table, carve
 * runs a seeded recursive backtracker from cell (1,1). With an input table, it is copied and, when
 * randomWalls is set, a few interior walls are knocked out with the same seeded Random. The
 * constructor then draws each remaining wall once, clearing the neighbour's matching flag as it
 * goes. animateIn fades the maze in while the grid lines fade out and are removed.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.Random;

class CardMuster extends Card {

    /**
     * Cell counts of the playable area; the table stride is cols + 2 and carve reads cols, so both
     * must hold their final values before the table is built.
     */
    public int cols = 6;
    public int rows = 4;
    /**
     * One entry per cell of a (cols + 2) x (rows + 2) grid, at index y * (cols + 2) + x; the outer
     * ring is marked visited so that it fences carve in.
     */
    public final boolean[][] walls;
    public final Group borderGroup;

    public CardMuster(float x, float y, float size, long key, Singleton.GAME_MODUS mod, boolean[][] walls, boolean randomWalls) {
        super(x, y, size);
        type = 6;
        // Number of walls removed when randomWalls is set: 2 by default, 1 for MASTER and
        // ULTIMATE. Every branch keeps the 6 x 4 grid.
        int multiplier = 2;
        switch (mod) {
            case MASTER:
            case ULTIMATE:
                multiplier = 1;
                cols = 6;
                rows = 4;
                break;
            case ADEPT:
            case EXPERT:
                cols = 6;
                rows = 4;
                break;
        }
        // The border strip is 1/26 of the card and the cells divide what remains; e.g. size 520
        // gives borderSize 20, innerSize 500, and cells 83.3 wide and 125 tall.
        float borderSize = size / 26f;
        float innerSize = size - borderSize;
        int[] wallCoords = {-1, -1};
        float sizeTrellisX = innerSize / cols;
        float sizeTrellisY = innerSize / rows;
        // maxNorth is the row stride (cols + 2 = 8) and maxSouth the row count including the ring
        // (rows + 2 = 6), so the default table holds 48 cells.
        int maxNorth = cols + 2;
        int maxSouth = (rows + 1) + 1;

        group = new Group();
        group.setBounds(x, y, size, size);
        group.setOrigin(Align.center);

        borderGroup = new Group();
        borderGroup.setBounds(0, borderSize, size, size);
        borderGroup.setOrigin(Align.center);

        // Seed
        random = new Random(key);

        // walls[field][0=west,1=south,2=east,3=north,4=visited]
        this.walls = new boolean[maxNorth * maxSouth][5];
        // Every cell starts with all four walls up and unvisited.
        for (int a = 0; a < this.walls.length; a++) {
            Arrays.fill(this.walls[a], true);
            this.walls[a][4] = false;
        }

        // Set boundary
        for (int n = 0; n < maxNorth; n++) {
            // Top and bottom rows of the ring, indices 0..7 and 40..47 for the default grid.
            this.walls[n][4] = true; // North
            this.walls[(rows + 1) * maxNorth + n][4] = true; // South
        }
        // Left and right columns of the ring, at indices o * 8 and 7 + o * 8.
        for (int o = 0; o < rows + 2; o++) {
            this.walls[o * maxNorth][4] = true; // West
            this.walls[(cols + 1) + o * maxNorth][4] = true; // East
        }

        // The passed table must have at least as many cells as this one, each with five flags. Its
        // values are copied into this card's own arrays, so later changes here leave the caller's
        // rows untouched.
        if (walls != null) {
            for (int i = 0; i < this.walls.length; i++) {
                System.arraycopy(walls[i], 0, this.walls[i], 0, 5);
            }
            // Remove some walls at random
            if (randomWalls) {
                // Each pass picks a random interior cell and side, and opens that side on both
                // cells only if it is not on the outer edge; e.g. direction 0 at column 1 is
                // skipped. A pick that lies on the edge or whose side is already open does not
                // count, so the loop repeats until multiplier walls are gone.
                while (multiplier > 0) {
                    wallCoords[0] = random.nextInt(cols) + 1;
                    wallCoords[1] = random.nextInt(rows) + 1;
                    int direction = random.nextInt(4);

                    // Neighbours by stride: ±1 for west and east, ±maxNorth for north and south;
                    // e.g. cell (2,3) is 26, with north 18 and south 34.
                    int fieldCoords = wallCoords[1] * maxNorth + wallCoords[0];
                    int fieldCoordsNorth = fieldCoords - maxNorth;
                    int fieldCoordsEast = fieldCoords + 1;
                    int fieldCoordsSouth = fieldCoords + maxNorth;
                    int fieldCoordsWest = fieldCoords - 1;

                    if (this.walls[fieldCoords][direction]) {
                        if (direction == 0 && wallCoords[0] > 1) {
                            this.walls[fieldCoords][direction] = false;
                            this.walls[fieldCoordsWest][2] = false;
                        } else if (direction == 1 && wallCoords[1] < rows) {
                            this.walls[fieldCoords][direction] = false;
                            this.walls[fieldCoordsSouth][3] = false;
                        } else if (direction == 2 && wallCoords[0] < cols) {
                            this.walls[fieldCoords][direction] = false;
                            this.walls[fieldCoordsEast][0] = false;
                        } else if (direction == 3 && wallCoords[1] > 1) {
                            this.walls[fieldCoords][direction] = false;
                            this.walls[fieldCoordsNorth][1] = false;
                        } else {
                            continue;
                        }
                        multiplier--;
                    }
                }
            }
        } else {
            // Starting at cell (1,1), index 9, carve reaches every interior cell because the ring
            // is already marked visited.
            carve(1, 1);
        }

        // Border
        for (int row = 2; row <= rows; row++) {
            Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
            actor.setRotation(-90);
            actor.setBounds(0, (row - 1) * sizeTrellisY, borderSize, size);
            borderGroup.addActor(actor);
        }
        for (int col = 2; col <= cols; col++) {
            Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
            actor.setBounds((col - 1) * sizeTrellisX, -borderSize, borderSize, size);
            borderGroup.addActor(actor);
        }

        // Trellis
        for (int row = 1; row <= rows; row++) {
            for (int col = 1; col <= cols; col++) {
                int fieldCoords = row * maxNorth + col;
                int fieldCoordsWest = fieldCoords - 1;
                int fieldCoordsSouth = fieldCoords + maxNorth;
                int fieldCoordsEast = fieldCoords + 1;
                int fieldCoordsNorth = fieldCoords - maxNorth;

                float px, py;
                px = (col - 1) * sizeTrellisX;
                py = (row - 1) * sizeTrellisY;

                float w1, h1;
                // Wall images overhang the cell by borderSize so that neighbouring segments meet
                // at corners; h1 adds only half of it.
                w1 = sizeTrellisX + borderSize;
                h1 = borderSize / 2 + sizeTrellisY;

                // west
                if (this.walls[fieldCoords][0]) {
                    // Clearing the neighbour's opposite flag means a shared wall is drawn once, by
                    // whichever cell comes first. Afterwards this.walls records each shared wall
                    // on one side only.
                    this.walls[fieldCoordsWest][2] = false;
                    Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
                    actor.setBounds(px, py, borderSize, h1);
                    group.addActor(actor);
                }
                // south
                if (this.walls[fieldCoords][1]) {
                    this.walls[fieldCoordsSouth][3] = false;
                    Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
                    // Rotated -90 about its corner, the strip runs to the right below its y, hence
                    // the extra borderSize.
                    actor.setRotation(-90);
                    actor.setBounds(px, py + sizeTrellisY + borderSize, borderSize, w1);
                    group.addActor(actor);
                }
                // east
                if (this.walls[fieldCoords][2]) {
                    this.walls[fieldCoordsEast][0] = false;
                    Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
                    actor.setBounds(px + sizeTrellisX, py, borderSize, h1);
                    group.addActor(actor);
                }
                // north
                if (this.walls[fieldCoords][3]) {
                    this.walls[fieldCoordsNorth][1] = false;
                    Actor actor = new Image(singleton.getAssets().getRegion("muster-col"));
                    actor.setRotation(-90);
                    actor.setBounds(px, py + borderSize, borderSize, w1);
                    group.addActor(actor);
                }
            }
        }

        // Added last, so the grid lines draw above the walls until animateIn removes them.
        group.addActor(borderGroup);
    }

    /**
     * Recursive backtracker: marks the cell visited, then, while any of the four neighbours is
     * unvisited, draws random directions until one reaches an unvisited cell. It opens that wall
     * on both sides and recurses, so the depth can reach cols * rows, 24 by default. A step to
     * +stride opens flag 1 here and flag 3 there, the same pairing the constructor uses.
     */
    public final void carve(int x, int y) {
        int field = y * (cols + 2) + x;
        int fieldWest = field - 1;
        int fieldNorth = field + (cols + 2);
        int fieldEast = field + 1;
        int fieldSouth = field - (cols + 2);
        int direction;

        walls[field][4] = true;
        // Because ring cells count as visited, carving never leaves the interior. The inner
        // do-while exits only through break after a move.
        while (!walls[fieldWest][4] || !walls[fieldNorth][4] || !walls[fieldEast][4] || !walls[fieldSouth][4]) {
            do {
                direction = random.nextInt(4);
                // 0: y + 1, 1: x + 1, 2: y - 1, 3: x - 1
                if (direction == 0 && !walls[fieldNorth][4]) {
                    walls[field][1] = false;
                    walls[fieldNorth][3] = false;
                    carve(x, y + 1);
                    break;
                } else if (direction == 1 && !walls[fieldEast][4]) {
                    walls[field][2] = false;
                    walls[fieldEast][0] = false;
                    carve(x + 1, y);
                    break;
                } else if (direction == 2 && !walls[fieldSouth][4]) {
                    walls[field][3] = false;
                    walls[fieldSouth][1] = false;
                    carve(x, y - 1);
                    break;
                } else if (direction == 3 && !walls[fieldWest][4]) {
                    walls[field][0] = false;
                    walls[fieldWest][2] = false;
                    carve(x - 1, y);
                    break;
                }
            } while (true);
        }
    }

    @Override
    public final void animateIn(int a) {
        // group fades in over 0.3 s while borderGroup fades out over 1 s and then detaches itself.
        applyScale(1);
        group.addAction(Actions.fadeIn(0.3f));
        borderGroup.addAction(
                Actions.sequence(Actions.fadeOut(1),
                        Actions.removeActor()
                )
        );
    }
}
