/*
 * Builds a blob card: a polygon cut from the card-oil texture whose outline starts as a circle
 * and, through repeated update calls, shrinks toward an irregular target outline chosen by a
 * seeded Random. animateIn fades and scales the actor in, runs a DispatchRunnable after a random
 * delay of up to half a second, then rotates it by rotationDir degrees over one second. update
 * clears animating once every point has reached its target.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

class CardForm extends Card {

    public final float[] startPoints, targetPoints;
    public int rotationDir;

    @Override
    public final void animateIn(int i) {
        float ANITIME = .3f;
        group.addAction(
                Actions.sequence(
                        Actions.parallel(Actions.alpha(.9f, ANITIME), Actions.scaleTo(1, 1, ANITIME)),
                        Actions.delay(MathUtils.random() / 2f, Actions.run(new DispatchRunnable(this, 0))),
                        Actions.rotateBy(rotationDir, 1)
                )
        );
    }

    @Override
    public final void update() {
        // points is startPoints itself, so update changes the start outline in place.
        float[] points = startPoints;

        // Counts the coordinates not yet at their target. Each call moves every coordinate 1/25 of
        // its remaining gap and snaps it once it is less than one unit away; for example, a gap of
        // 100 becomes 96.
        int finishedLerp = points.length;
        for (int i = 0; i < points.length; i++) {
            if (points[i] == targetPoints[i]) {
                finishedLerp--;
                continue;
            }

            float dist = points[i] - targetPoints[i];
            points[i] -= dist / 25f;

            if (Math.abs(points[i] - targetPoints[i]) < 1) {
                points[i] = targetPoints[i];
                finishedLerp--;
            }
        }

        if (finishedLerp == 0)
            animating = false;
    }

    public CardForm(float x, float y, float s, long randomSeed, Singleton.GAME_MODUS modus, boolean emptyCard) {
        super(x, y, s);
        type = 3;

        random = new Random(randomSeed);

        TextureRegion region = singleton.getAssets().getRegion("card-oil");
        // These factors convert card units to texture pixels, so the points are in region
        // coordinates.
        float xx = region.getRegionWidth() / size;
        float yy = region.getRegionHeight() / size;
        float radius = size / 2f;
        // The color comes from MathUtils, not the seeded Random, so cards with the same seed can
        // differ in color.
        int colorIndex = (int) (MathUtils.random() * Singleton.PALETTE.length);

        float randomPercent = radius / 1.6f;

        // Steps are 16 to 25 degrees, because nextInt(1000)/100 is 0 to 9, so at most 23 angles
        // fit below 360: 0, 16, ..., 352.
        float[] angles = new float[23];
        int angleCount = 0;
        for (int i = 0; i < 360; ) {
            angles[angleCount] = i;
            i += 16 + random.nextInt(1000) / 100;
            angleCount++;
        }

        startPoints = new float[angleCount * 2];
        targetPoints = new float[angleCount * 2];

        for (int i = 0; i < startPoints.length; ) {
            float x1 = (float) Math.cos(Math.toRadians(angles[i / 2]));
            float y1 = (float) Math.sin(Math.toRadians(angles[i / 2]));
            // The target radius lies between radius minus radius/1.6 and radius, that is, 37.5% to
            // 100% of the circle's radius.
            float radi = radius - random.nextFloat() * randomPercent;

            startPoints[i] = (x1 * radius + radius) * xx;
            i++;
            startPoints[i] = (y1 * radius + radius) * yy;
            i--;

            targetPoints[i] = (x1 * radi + radius) * xx;
            i++;
            targetPoints[i] = (y1 * radi + radius) * yy;

            i++;
        }

        // The triangles are computed from the target outline and applied to the start points,
        // which share the same vertex order.
        PolygonRegion polyReg = new PolygonRegion(region, startPoints, new EarClippingTriangulator().computeTriangles(targetPoints).toArray());
        group = new PolygonActor(polyReg);
        group.setBounds(x, y, s, s);
        group.setOrigin(Align.center);

        rotationDir = 0;

        // Rotation is none on NOVICE, ±10 degrees on ADEPT and EXPERT, and ±20 degrees on MASTER
        // and ULTIMATE.
        switch (modus) {
            case ADEPT:
                rotationDir = MathUtils.random() < .5f ? -10 : 10;
                break;
            case EXPERT:
                rotationDir = MathUtils.random() < .5f ? -10 : 10;
                break;
            case MASTER:
            case ULTIMATE:
                rotationDir = MathUtils.random() < .5f ? -20 : 20;
                break;
        }

        group.setRotation(0);
        // EXPERT and above get a brighter, opaque tint; NOVICE and ADEPT get a darker one starting
        // at alpha 0, which animateIn raises to 0.9.
        if (modus != Singleton.GAME_MODUS.NOVICE && modus != Singleton.GAME_MODUS.ADEPT)
            group.setColor(Singleton.PALETTE[colorIndex].r / 1.3f, Singleton.PALETTE[colorIndex].g / 1.3f, Singleton.PALETTE[colorIndex].b / 1.3f, 1);
        else
            group.setColor(Singleton.PALETTE[colorIndex].r / 3f, Singleton.PALETTE[colorIndex].g / 3f, Singleton.PALETTE[colorIndex].b / 3f, 0);
    }
}
