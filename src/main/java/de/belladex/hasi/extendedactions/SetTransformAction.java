/*
 * Sets or clears the transform flag of a Group target in its first act and finishes at once.
 * Actors that are not Groups are left alone.
 */
package de.belladex.hasi.extendedactions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Sets the transform flag of a Group target once and finishes. Scale and rotation of a Group only
 * show while its transform is on.
 */
public class SetTransformAction extends Action {
	public boolean transform;

	@Override
	public boolean act(float delta) {
		if (target instanceof Group)
			((Group) target).setTransform(transform);
		// Returning true marks the action done after this single step.
		return true;
	}
}
