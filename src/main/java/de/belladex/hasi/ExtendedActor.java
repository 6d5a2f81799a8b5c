/*
 * Wraps a scene2d Group's drawing in the effects kept in ExtendedActorValues. Each frame, draw
 * refreshes the tint from the actor colour and draws the shadow, trails and copies behind the
 * actor. It then pushes the clip, switches the blending and draws the actor itself, either sheared
 * or through superDraw, and undoes blend and scissor afterwards. The helpers call back into the
 * actor through superDraw and simpleDraw. Those methods move or resize the actor for a single draw
 * call and then restore its previous values.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * Base of the library's actors: a Group whose draw adds the helpers of its actorValues (shadow,
 * trails, copies, clipping, custom blending, shear) around its own drawing, superDraw. Its
 * transform is off until a caller switches it on.
 */
public class ExtendedActor extends Group {
	public final ExtendedActorValues actorValues;

	public ExtendedActor() {
		actorValues = new ExtendedActorValues();
		// The back reference lets the helper objects (copies, shear) move this actor and call its
		// superDraw.
		actorValues.actor = this;
		actorValues.childrenEnabled = true;
		actorValues.tint.set(getColor());
		// With transform off, Group draws its children shifted by this actor's x and y. It does
		// not apply a transform matrix, so scale and rotation of the group are ignored.
		setTransform(false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		final ExtendedActorValues values = actorValues;
		// The tint is copied every frame, so the helpers see colour changes made since the last
		// draw.
		values.tint.set(getColor());
		// The shader path of a shadow needs the compiled shadow shader.
		if (values.shadow.hasShadow() && (!values.childrenEnabled || ShadowData.shader != null))
			drawShadow(batch, parentAlpha);
		if (values.trails.isDraw())
			values.trails.draw(batch, parentAlpha, -1);
		if (values.copies.hasCopies())
			values.copies.draw(batch, parentAlpha);
		// An empty clip area draws nothing.
		if (!values.pushClip(batch, getStage()))
			return;
		if (values.customBlend)
			values.applyBlend(batch, true);
		if (values.shear.isShearing())
			values.shear.draw(batch, parentAlpha);
		else
			superDraw(batch, parentAlpha);
		if (values.customBlend)
			values.applyBlend(batch, false);
		// The scissor pushed by pushClip stays in force through blending and shear. The flush
		// sends the clipped vertices to the GPU before the scissor is popped.
		if (values.scissorPushed) {
			batch.flush();
			ScissorStack.popScissors();
			values.scissorPushed = false;
		}
	}

	/** A clipped actor casts the shadow of its clip area: the shadow is clipped to that area moved by the offset. */
	public final void drawShadow(Batch batch, float parentAlpha) {
		final ExtendedActorValues values = actorValues;
		if (values.clipping) {
			final Rectangle clip = values.getClipBounds();
			final Vector2 offset = values.shadow.dropShadow.offset;
			// The clip area is shifted by the shadow offset only for this push and shifted back
			// right after. For example, clip x 10 with offset x 3 is pushed at 13 and then set
			// back to 10.
			clip.x += offset.x;
			clip.y += offset.y;
			final boolean visible = values.pushClip(batch, getStage());
			clip.x -= offset.x;
			clip.y -= offset.y;
			if (!visible)
				return;
		}
		values.shadow.draw(batch, parentAlpha);
		// The shadow's scissor is popped here, so draw can push the actor's own unshifted clip
		// afterwards.
		if (values.scissorPushed) {
			batch.flush();
			ScissorStack.popScissors();
			values.scissorPushed = false;
		}
	}

	/** The actor's own drawing, without the helpers: for a Group its children. */
	public void superDraw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * Draws the actor moved by the offset, in the colour the caller set on the batch where the
	 * actor draws itself (ExtendedImage); a Group draws its children there.
	 */
	public void simpleDraw(Batch batch, float offsetX, float offsetY) {
		final float x = getX(), y = getY();
		// The position is shifted only for this one call and restored afterwards. The batch
		// colour's alpha acts as parentAlpha, so a shadow or trail fade reaches the children.
		setPosition(x + offsetX, y + offsetY);
		superDraw(batch, batch.getColor().a);
		setPosition(x, y);
	}

	/**
	 * Draws the actor with the given bounds, scale and rotation (a recorded trail entry). index is
	 * the recorded frame, -1 for the current look.
	 */
	public void simpleDraw(Batch batch, int index, float x, float y, float width, float height, float scaleX, float scaleY, float rotation) {
		// Every value that gets overwritten is saved first and restored after the draw, so the
		// recorded look never sticks to the actor.
		final float oldX = getX(), oldY = getY(), oldWidth = getWidth(), oldHeight = getHeight();
		final float oldScaleX = getScaleX(), oldScaleY = getScaleY(), oldRotation = getRotation();
		setBounds(x, y, width, height);
		setScale(scaleX, scaleY);
		setRotation(rotation);
		superDraw(batch, batch.getColor().a);
		setBounds(oldX, oldY, oldWidth, oldHeight);
		setScale(oldScaleX, oldScaleY);
		setRotation(oldRotation);
	}
}
