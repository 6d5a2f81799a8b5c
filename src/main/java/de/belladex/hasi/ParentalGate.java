/*
 * The constructor fetches the game singleton without keeping it, then calls the empty initStatus.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

public final class ParentalGate {

	public void initStatus() {
	}

	public ParentalGate(GameAbstract game) {
		((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
		initStatus();
	}
}
