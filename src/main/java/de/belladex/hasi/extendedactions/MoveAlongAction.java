/*
 * Moves an actor along a Bezier path over the duration of a TemporalAction. update receives the
 * elapsed share after the interpolation and places the actor's bottom left corner on the path
 * point at that share.
 */
package de.belladex.hasi.extendedactions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Sets the actor's position (its bottom left corner) to the point of a Bezier path at the elapsed
 * percentage.
 */
public class MoveAlongAction extends TemporalAction {
	public Bezier<Vector2> path;
	public final Vector2 point = new Vector2();

	public void setPath(Bezier<Vector2> path) {
		this.path = path;
	}

	@Override
	protected void update(float percent) {
		// The point vector is reused, so no vector is allocated per frame. path must be set before
		// the first act.
		path.valueAt(point, percent);
		target.setPosition(point.x, point.y);
	}

	@Override
	public void reset() {
		super.reset();
		// Dropping the path keeps a pooled action from holding on to it.
		path = null;
	}
}
