/*
 * Moves its target to the front of its parent's children in its first act and then finishes.
 */
package de.belladex.hasi.extendedactions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Brings the target actor to the front of its parent once and finishes.
 */
public class ToFrontAction extends Action {
	@Override
	public boolean act(float delta) {
		target.toFront();
		return true;
	}
}
