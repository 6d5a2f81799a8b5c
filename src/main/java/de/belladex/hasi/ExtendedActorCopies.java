/*
 * Keeps the offsets of extra copies. draw moves the owning actor to each offset in turn, draws it
 * through superDraw and then puts it back. drawingOther is set for the duration of the loop.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Extra copies of an extended actor, each drawn at an offset from the actor before the actor
 * itself.
 */
public class ExtendedActorCopies {
	public final ExtendedActorValues values;
	public final Array<Vector2> offsets = new Array<>(2);

	public ExtendedActorCopies(ExtendedActorValues values) {
		this.values = values;
	}

	public boolean hasCopies() {
		return offsets.size > 0;
	}

	public void clear() {
		offsets.clear();
	}

	public void draw(Batch batch, float parentAlpha) {
		values.drawingOther = true;
		final ExtendedActor actor = values.actor;
		// The original position is read once, so each offset is relative to it. On an actor at
		// (100,50), offsets (5,0) and (-5,0) draw at (105,50) and (95,50).
		final float x = actor.getX(), y = actor.getY();
		for (int i = 0; i < offsets.size; i++) {
			actor.setPosition(x + offsets.get(i).x, y + offsets.get(i).y);
			actor.superDraw(batch, parentAlpha);
		}
		actor.setPosition(x, y);
		values.drawingOther = false;
	}
}
