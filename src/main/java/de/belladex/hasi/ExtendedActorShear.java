/*
 * Each frame builds an affine transform: translate to the actor's origin in parent coordinates,
 * shear, translate back. That transform is multiplied onto the batch's current matrix, the actor
 * is drawn via superDraw, and the saved matrix is then restored.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

/**
 * Draws an extended actor sheared by `offset` (x and y shear factors) around its origin, through
 * the batch's transform matrix.
 */
public class ExtendedActorShear {
	public final ExtendedActorValues values;
	public boolean shearing;
	public final Vector2 offset = new Vector2();
	public final Affine2 affine = new Affine2();
	public final Matrix4 savedTransform = new Matrix4();
	public final Matrix4 shearTransform = new Matrix4();

	public ExtendedActorShear(ExtendedActorValues values) {
		this.values = values;
	}

	public boolean isShearing() {
		return shearing;
	}

	public void draw(Batch batch, float parentAlpha) {
		final ExtendedActor actor = values.actor;
		final float originX = actor.getX() + actor.getOriginX();
		final float originY = actor.getY() + actor.getOriginY();
		// Points on the origin's line stay put. For example, with origin (50,50) and offset
		// (0.5,0), a point at y 60 moves 0.5 × 10 = 5 to the right.
		affine.setToTranslation(originX, originY).shear(offset.x, offset.y).translate(-originX, -originY);
		savedTransform.set(batch.getTransformMatrix());
		shearTransform.set(savedTransform).mul(new Matrix4().set(affine));
		batch.setTransformMatrix(shearTransform);
		actor.superDraw(batch, parentAlpha);
		// Restoring the saved matrix keeps later actors from being drawn sheared.
		batch.setTransformMatrix(savedTransform);
	}
}
