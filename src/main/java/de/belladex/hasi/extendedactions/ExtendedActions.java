/*
 * Creates the library's own scene2d actions through Actions.action, which takes them from libGDX's
 * pools, and sets their parameters. Pooled actions are reset when freed, so every setting has to
 * be made again here on each call. The result is meant for Actor.addAction.
 */
package de.belladex.hasi.extendedactions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Factory for the library's own scene2d actions, pooled like those of libGDX's Actions.
 */
public final class ExtendedActions {

	private ExtendedActions() {
	}

	/** Moves the actor's position along the path within the duration. */
	public static MoveAlongAction actionMoveAlong(Bezier<Vector2> path, float duration, Interpolation interpolation) {
		// The path is kept by reference, not copied, so changing it changes the motion of a
		// running action.
		MoveAlongAction action = Actions.action(MoveAlongAction.class);
		action.setPath(path);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** Brings the actor to the front of its parent's children. */
	public static ToFrontAction actionToFront() {
		return Actions.action(ToFrontAction.class);
	}

	/** Switches the transform of a Group on or off; other actors are left alone. */
	public static SetTransformAction actionSetTransform(boolean transform) {
		SetTransformAction action = Actions.action(SetTransformAction.class);
		// Set after obtaining the action, because a pooled instance keeps its last value.
		action.transform = transform;
		return action;
	}
}
