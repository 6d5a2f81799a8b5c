/*
 * Draws an outline and a drop shadow behind an extended actor by drawing the actor again, shifted
 * and optionally scaled. With children enabled, the actor is moved, drawn through a shared shadow
 * shader with a shadowColorRGBA uniform, and then put back. Otherwise simpleDraw is given offsets
 * while the batch colour is tinted. drawingOther is true for the whole draw, and savedScale is
 * shared by every temporary rescale.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class ExtendedActorShadow {
	public final ExtendedActorValues values;
	public final Vector2 savedScale;
	public final ShadowData dropShadow, outlineShadow;

	public ExtendedActorShadow(ExtendedActorValues values) {
		this.values = values;
		savedScale = new Vector2();
		dropShadow = new ShadowData();
		outlineShadow = new ShadowData();
	}

	public final void build() {
		dropShadow.enabled = true;
		// Shadow position data is derived from the actor's current width and height.
		dropShadow.setPos(values.actor.getWidth(), values.actor.getHeight());
	}

	public final void create(float dstX, float dstY, boolean screenspace) {
		// Uses zero scaling and half alpha.
		create(dstX, dstY, 0, 0, screenspace, 0.5f);
	}

	public final void create(float dstX, float dstY, float scaleX, float scaleY, boolean screenspace, float alpha) {
		if (values.childrenEnabled) {
			// The shader is only needed on the children path of draw.
			dropShadow.createShadowShader();
		}
		// Clears earlier settings before the new shift, screen-space flag, alpha and scale are
		// applied.
		dropShadow.reset();
		dropShadow.setShift(dstX, dstY);
		dropShadow.setFixed(screenspace);
		dropShadow.setAlpha(alpha);
		dropShadow.setScaling(scaleX, scaleY);

		build();
	}

	public final boolean hasShadow() {
		return dropShadow.enabled || outlineShadow.enabled;
	}

	public final void draw(Batch batch, float parentAlpha) {
		ShadowData s;
		// Stays true until the end of the method, so other code can tell this draw is a shadow
		// pass.
		values.drawingOther = true;
		s = dropShadow;

		// This scale holds until the matching restore at the end of the method. With children
		// enabled each pass scales the actor itself below.
		if (s.scaled && !values.childrenEnabled) {
			savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
			values.actor.setScale(savedScale.x * s.scale.x, savedScale.y * s.scale.y);
		}

		if (values.childrenEnabled) {
			batch.setShader(ShadowData.shader);
			ShadowData.shader.setUniformf("shadowColorRGBA", s.color);
		}
		if (values.childrenEnabled) {
			// The original position, restored after every shifted pass.
			final float x = values.actor.getX();
			final float y = values.actor.getY();
			ShadowData stroke = outlineShadow;
			final ExtendedActorShear shear = values.shear;
			if (stroke.enabled) {
				ShadowData.shader.setUniformf("shadowColorRGBA", stroke.color);
				// The stroke is four renders offset in each direction
				if (stroke.scaled) {
					savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
					values.actor.setScale(savedScale.x * stroke.scale.x, savedScale.y * stroke.scale.y);
				}
				// Each pass moves the actor by the offset multiplied by one of the four direction
				// vectors.
				for (int j = 0; j < 4; j++) {
					values.actor.setPosition(x + stroke.offset.x * ShadowData.directions[j].x, y + stroke.offset.y * ShadowData.directions[j].y);
					if (shear.isShearing()) {
						shear.draw(batch, parentAlpha);
					} else {
						values.actor.superDraw(batch, parentAlpha);
					}
				}
				if (stroke.scaled) {
					values.actor.setScale(savedScale.x, savedScale.y);
				}
			}
			if (s.enabled) {
				// The outline passes drawn so far keep their colour.
				batch.flush();
				ShadowData.shader.setUniformf("shadowColorRGBA", s.color);
				if (s.scaled) {
					savedScale.set(values.actor.getScaleX(), values.actor.getScaleY());
					values.actor.setScale(savedScale.x * s.scale.x, savedScale.y * s.scale.y);
				}
				values.actor.setPosition(x + s.offset.x, y + s.offset.y);
				if (shear.isShearing()) {
					shear.draw(batch, parentAlpha);
				} else {
					values.actor.superDraw(batch, parentAlpha);
				}
				if (s.scaled) {
					values.actor.setScale(savedScale.x, savedScale.y);
				}
			}
			// Puts the actor back where it was before the outline and shadow passes.
			values.actor.setPosition(x, y);
		} else {
			if (outlineShadow.enabled) {
				// The outline alpha is multiplied by the actor tint alpha and parentAlpha. The
				// drop shadow below does the same and is drawn over the outline.
				batch.setColor(outlineShadow.color.r, outlineShadow.color.g, outlineShadow.color.b, values.tint.a * outlineShadow.color.a * parentAlpha);
				// The stroke is four renders offset in each direction
				for (int j = 0; j < 4; j++) {
					values.actor.simpleDraw(batch, outlineShadow.offset.x * ShadowData.directions[j].x, outlineShadow.offset.y * ShadowData.directions[j].y);
				}
			}

			if (s.enabled) {
				batch.setColor(s.color.r, s.color.g, s.color.b, values.tint.a * s.color.a * parentAlpha);
				values.actor.simpleDraw(batch, s.offset.x, s.offset.y);
			}
		}
		if (values.childrenEnabled) {
			// Ends the shader set for the children path, so later draws use the default shader.
			batch.setShader(null);
		}
		if (s.scaled && !values.childrenEnabled) {
			values.actor.setScale(savedScale.x, savedScale.y);
		}
		values.drawingOther = false;
	}
}
