/*
 * Robolectric tests that start the app on a simulated device and wait for the menu, so the library
 * is set up. They then draw actors with shadows, outlines, clipping and trails on a stage of their
 * own. A shader subclass records the colours handed to it, which lets the order of shadow and
 * outline passes be checked. The particle and polygon checks need no drawing.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.Emitter;
import de.belladex.hasi.ExtendedActor;
import de.belladex.hasi.ShadowData;
import host.Device;

/** The library's actor effects (shadow, outline, clipping, trails, particles) and colours, in the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActorEffectsTest {

    @Test
    public void effectsDrawWithoutChangingTheActor() {
        Device device = new Device();
        // Waiting for the menu means the game has finished starting before the test builds actors
        // that rely on its set-up.
        device.waitFor(ScreenMenu.class, 15);
        Stage stage = new Stage(new ScreenViewport(), new PolygonSpriteBatch());

        // a scaled drop shadow and an outline, drawn through the shadow shader
        ExtendedActor shadowed = new ExtendedActor();
        shadowed.actorValues.shadow.create(4, -4, 0.1f, 0.1f, true, 0.5f);
        shadowed.actorValues.shadow.outlineShadow.enabled = true;
        shadowed.actorValues.shadow.outlineShadow.color.set(Color.RED);
        List<Color> uniforms = new ArrayList<>();
        // Replacing the static shader captures every colour uniform; each colour is copied, since
        // the passed object may be changed again after the call.
        ShadowData.shader = new ShaderProgram(ShadowData.VERTEX, ShadowData.FRAGMENT) {
            @Override
            public void setUniformf(String name, Color values) {
                uniforms.add(new Color(values));
            }
        };
        stage.addActor(shadowed);

        // clip bounds given before clipping is switched on
        ExtendedActor clipped = new ExtendedActor();
        clipped.setSize(100, 100);
        // Bounds given while clipping is off must come through setClipping(true) unchanged.
        clipped.actorValues.setClipBounds(10, 20, 30, 40);
        clipped.actorValues.setClipping(true);
        assertEquals(new Rectangle(10, 20, 30, 40), clipped.actorValues.getClipBounds());
        stage.addActor(clipped);

        // trails set up again with more segments
        ExtendedActor trailed = new ExtendedActor();
        trailed.actorValues.trails.add(3, 0.1f, false, false, 0, false, Color.WHITE, Color.BLUE);
        // The second add sets the trails up again with six segments before start, so drawing has
        // to cope with the changed count.
        trailed.actorValues.trails.add(6, 0.1f, false, false, 0, false, Color.WHITE, Color.BLUE);
        trailed.actorValues.trails.start();
        stage.addActor(trailed);

        // Three frames let the shadow, outline and trail passes run more than once.
        for (int i = 0; i < 3; i++) stage.draw();
        // The shadow is drawn scaled, so the actor's own scale must be back at 1 after drawing.
        assertEquals(1f, shadowed.getScaleX(), 0.0001f);
        Color drop = shadowed.actorValues.shadow.dropShadow.color;
        // The first three colours handed to the shader are drop shadow, red outline, drop shadow:
        // the outline pass falls between two drop-shadow passes.
        assertEquals(Arrays.asList(drop, Color.RED, drop), uniforms.subList(0, 3));

        // a particle effect scaled to zero and back keeps its sizes
        Emitter emitter = new Emitter(Emitter.getParticleEffectDummy(1), true, false, "spark");
        ParticleEmitter particles = emitter.effect.getEmitters().first();
        particles.getXScale().setHigh(10);
        // Scaling to zero and back must restore the stored high value of 10 rather than scale up
        // from zero.
        emitter.setScale(0);
        emitter.setScale(1);
        assertEquals(10, particles.getXScale().getHighMax(), 0.001f);
    }

    @Test
    public void polygonSpriteFollowsItsActorInNestedGroupsAndEveryColourHasItsName() {
        Group outer = new Group(), inner = new Group();
        outer.setPosition(100, 50);
        inner.setPosition(10, 20);
        outer.addActor(inner);
        // A single triangle over an empty texture region is enough to follow positions.
        PolygonActor polygon = new PolygonActor(new PolygonRegion(new TextureRegion(), new float[]{0, 0, 1, 0, 0, 1}, new short[]{0, 1, 2}));
        inner.addActor(polygon);
        polygon.setPosition(5, 7);
        // The sprite sits at stage coordinates: x is 100 + 10 + 5 = 115 and y is 50 + 20 + 7 = 77,
        // so it follows both enclosing groups.
        assertEquals(115, polygon.sprite.getX(), 0.001f);
        assertEquals(77, polygon.sprite.getY(), 0.001f);

        for (DefinedColors.ColorNames name : DefinedColors.ColorNames.values()) {
            // Every ColorNames value needs an entry in colorByName; the value name in the message
            // shows which one lacks it.
            assertNotNull(name.name(), DefinedColors.colorByName.get(name));
        }
    }
}
