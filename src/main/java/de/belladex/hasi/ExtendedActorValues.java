/*
 * Holds the per-actor state shared by an extended actor's drawing helpers: tint, clip rectangles,
 * custom blend factors and the drawingOther flag. The constructor creates the shadow, trails,
 * copies and shear helpers with a back reference to this object and resets them. The actor field
 * is assigned separately, and setClipping needs it when it builds default bounds. pushClip and
 * applyBlend change the batch state around a draw.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ExtendedActorValues {
	/**
	 * Not set by the constructor; it must be assigned before the helpers or setClipping use it.
	 */
	public ExtendedActor actor;
	public final Color tint;
	public boolean scissorPushed, clipping, customBlend, childrenEnabled, drawingOther = false;
	public Rectangle scissorBounds, clipBounds;
	public final boolean initialized;
	public final ExtendedActorShadow shadow;
	public final ExtendedActorTrails trails;
	public final ExtendedActorCopies copies;
	public final ExtendedActorShear shear;
	public int blendSrcColor, blendDstColor, blendSrcAlpha, blendDstAlpha;

	public ExtendedActorValues() {
		tint = new Color();
		shadow = new ExtendedActorShadow(this);
		trails = new ExtendedActorTrails(this);
		copies = new ExtendedActorCopies(this);
		shear = new ExtendedActorShear(this);
		drawingOther = false;
		shadow.dropShadow.reset();
		shadow.outlineShadow.reset();
		trails.setDraw(false);
		trails.current = null;
		copies.clear();
		shear.shearing = false;
		if (shear.offset != null)
			shear.offset.setZero();

		clipping = false;
		customBlend = false;
		initialized = true;

		// The default custom blend is additive: source alpha with a destination factor of one.
		blendSrcColor = GL20.GL_SRC_ALPHA;
		blendDstColor = GL20.GL_ONE;
		blendSrcAlpha = GL20.GL_SRC_ALPHA;
		blendDstAlpha = GL20.GL_ONE;
	}

	public void setClipSize(float width, float height) {
		// clipBounds stays null until setClipping(true) or setClipBounds, so call one first.
		clipBounds.setSize(width, height);
	}

	public void setClipBounds(float x, float y, float width, float height) {
		if (clipBounds == null)
			clipBounds = new Rectangle();
		clipBounds.set(x, y, width, height);
	}

	public void setClipBounds(Rectangle clipBounds) {
		if (this.clipBounds == null)
			this.clipBounds = new Rectangle();
		this.clipBounds.set(clipBounds);
	}

	public final boolean isDrawingOtherStuff() {
		return drawingOther;
	}

	/**
	 * Enables or disables clipping. If no clip bounds has been defined, they will
	 * be set to the actor bounds.
	 */
	public void setClipping(boolean enabled) {
		// Default clip bounds come from the actor's stage position and size at this moment, so
		// later moves are not followed. Turning clipping off keeps both rectangles.
		if (enabled && scissorBounds == null)
			scissorBounds = new Rectangle();
		if (enabled && clipBounds == null) {
			Vector2 pos = actor.localToStageCoordinates(new Vector2());
			clipBounds = new Rectangle();
			clipBounds.set(pos.x, pos.y, actor.getWidth(), actor.getHeight());
		}
		clipping = enabled;
	}

	public void setBlend(boolean enabled) {
		customBlend = enabled;
	}

	public void setBlendFunction(int src, int dst) {
		// The same factors are used for both the colour and the alpha blend.
		blendSrcColor = src;
		blendDstColor = dst;
		blendSrcAlpha = src;
		blendDstAlpha = dst;
	}

	public Rectangle getClipBounds() {
		return clipBounds;
	}

	public final boolean pushClip(Batch batch, Stage stage) {
		if (clipping) {
			// Flushing first keeps already batched sprites out of the new scissor.
			batch.flush();
			ScissorStack.calculateScissors(stage.getCamera(), batch.getTransformMatrix(), getClipBounds(), scissorBounds);
			// pushScissors returns false when the scissor area is empty; scissorPushed records
			// whether a matching pop is owed.
			scissorPushed = ScissorStack.pushScissors(scissorBounds);
			return scissorPushed;
		}
		return true;
	}

	public final void applyBlend(Batch batch, boolean value) {
		if (value) {
			// Skips the call when the batch already uses these four factors. Passing false
			// restores standard alpha blending.
			if (batch.getBlendSrcFunc() != blendSrcColor || batch.getBlendDstFunc() != blendDstColor || batch.getBlendSrcFuncAlpha() != blendSrcAlpha || batch.getBlendDstFuncAlpha() != blendDstAlpha)
				batch.setBlendFunctionSeparate(blendSrcColor, blendDstColor, blendSrcAlpha, blendDstAlpha);
		} else
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
