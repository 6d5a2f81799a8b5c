/*
 * Builds a card showing pointCount markers on a gridSize x gridSize board with grid lines. The
 * points come from a seeded Random. When a second seed that differs from seed is passed, some
 * points are then moved at random to make a near-copy. animateIn pops the markers in one after
 * another and relies on them being the first children of group.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.SingletonAbstract;

import java.util.Random;

class CardPosition extends Card {

    public int pointCount;

    public CardPosition(float x, float y, float size, long seed, Singleton.GAME_MODUS mod, long randomSeed) {
        super(x, y, size);
        type = 1;
        // Default is a 4x4 grid with 4 points. ADEPT keeps 2 moves; MASTER and ULTIMATE fall into
        // EXPERT for a 5x5 grid with 5 points and 1 move; any other mode gets 3 moves.
        int gridSize = 4;
        pointCount = 4;
        int mutation = 2;
        switch (mod) {
            case ADEPT:
                pointCount = 4;
                break;
            case MASTER:
            case ULTIMATE:
                // fällt durch: 5x5-Raster mit 5 Punkten
                gridSize = 5;
            case EXPERT:
                pointCount = gridSize;
                mutation = 1;
                break;
            default:
                mutation = 3;
                break;
        }
        // Random instanzieren
        if (randomSeed != -1) {
            random = new Random(randomSeed);
        } else {
            random = new Random(seed);
        }

        int[] points = new int[pointCount];
        // Position der Punkte generieren
        for (int i = 0; i < pointCount; i++) {
            while (true) {
                // Each draw divided by 1000 gives a column or row in 0..gridSize-1; e.g. 2731 and
                // 1500 on a 4x4 grid give 2 + 4 * 1 = 6. A draw equal to an earlier point is
                // repeated, so all points are distinct.
                points[i] = random.nextInt(gridSize * 1000) / 1000 + (gridSize * (random.nextInt(gridSize * 1000) / 1000));
                boolean wiederholt = false;
                for (int i2 = 0; i2 < i; i2++) {
                    if (points[i] == points[i2]) {
                        wiederholt = true;
                    }
                }
                if (!wiederholt)
                    break;
            }
        }

        // Replaces mutation consecutive points, starting at a random slot and wrapping, with
        // indices that match neither an original nor a current point. These draws use
        // MathUtils.random, not the seeded Random, so they differ between runs.
        if (randomSeed != -1 && seed != randomSeed) {
            int[] orgPoints = new int[pointCount];
            int a = 0;
            int pos = (int) (MathUtils.random() * pointCount);
            System.arraycopy(points, 0, orgPoints, 0, points.length);
            while (a < mutation) {
                int newPoint = -1;
                while (newPoint == -1) {
                    // Candidates range from 0 up to Singleton.PALETTE.length.
                    newPoint = (int) (MathUtils.random() * Singleton.PALETTE.length);
                    for (int c = 0; c < pointCount; c++) {
                        if (newPoint == orgPoints[c] || newPoint == points[c]) {
                            newPoint = -1;
                            break;
                        }
                    }
                }
                points[pos] = newPoint;
                pos++;
                if (pos >= pointCount)
                    pos = 0;
                a++;
            }
        }

        // Integer sizes: for size 400 on a 4x4 grid, sq = 100, sb = 400 and the margin rand = 400
        // / 22 = 18.
        int sq = (int) (size / gridSize); // Größe eines Feldes
        int sb = sq * gridSize; // gesamte Seitenlänge
        int rand = sb / (gridSize + 18); // Rand

        // Gruppe
        group = new Group();
        group.setBounds(x, y, size, size);
        group.setOrigin(Align.center);

        // Punkte
        float size2 = sq / 1.2f;
        for (int pm = 0; pm < pointCount; pm++) {
            int px, py;
            // Splits the index back into column and row; e.g. 6 on a 4x4 grid gives px 2, py 1.
            px = points[pm] % gridSize;
            py = (points[pm] - px) / gridSize;

            Actor actor = new Image(singleton.getAssets().getRegion("point"));
            actor.setBounds(sq * px + rand, sq * py + rand, size2, size2);
            actor.setOrigin(Align.center);
            actor.setRotation((int) (random.nextFloat() * 360f));
            // Points start invisible at scale 0 and are scaled up by animateIn.
            actor.setScale(0);
            group.addActor(actor);
        }

        // Rasterlinien
        // Waagerecht
        for (int ia = 1; ia < gridSize; ia++) {
            Actor actor = new Image(singleton.getAssets().getRegion("pos-line-col"));
            actor.setRotation(-90f);
            actor.setBounds(rand, sq * ia + rand, rand, sb - rand);
            group.addActor(actor);
        }

        // Senkrecht
        for (int ia = 1; ia < gridSize; ia++) {
            Actor actor = new Image(singleton.getAssets().getRegion("pos-line-col"));
            actor.setBounds(sq * ia, rand, rand, sb - rand);
            group.addActor(actor);
        }
    }

    @Override
    public final void animateIn(int a) {
        float multi = MathUtils.random();
        // Start delay between 0.2 and 0.5 s.
        multi = (multi * .3f) + .2f;

        applyScale(1);
        group.addAction(Actions.fadeIn(.5f));


        // Children 0..pointCount-1 are the points, since they were added before the grid lines.
        // randomIndex, after SingletonAbstract.ShuffleArray, sets the order in which they appear,
        // each 0.1 s after the one before.
        Actor[] actors = group.getChildren().items;
        int[] randomIndex = new int[pointCount];
        for (int ax = 0; ax < pointCount; ax++)
            randomIndex[ax] = ax;
        SingletonAbstract.ShuffleArray(randomIndex, SingletonAbstract.noValue);

        for (int ax = 0; ax < pointCount; ax++) {

            actors[randomIndex[ax]].addAction(
                    Actions.delay((ax * .1f) + multi,
                            Actions.scaleTo(1, 1, .5f, Interpolation.fastSlow)
                    )
            );
        }
    }
}
