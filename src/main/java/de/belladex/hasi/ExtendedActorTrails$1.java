package de.belladex.hasi;

import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that switches trail drawing off when it runs.
 */
class ExtendedActorTrails$1 extends Timer.Task {
	public final ExtendedActorTrails trails;

	public ExtendedActorTrails$1(ExtendedActorTrails trails) {
		this.trails = trails;
	}

	@Override
	public void run() {
		this.trails.drawing = false;
	}
}
