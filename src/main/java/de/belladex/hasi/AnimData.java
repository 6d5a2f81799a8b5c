/*
 * Holds animation settings: id, play mode, frame duration, frame grid size and frame indices.
 */
package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * Represent data of an animation
 */
public class AnimData {

	public AnimData(String id, Animation.PlayMode playMode, float frameDuration, int framesX, int framesY, int[] frames) {
	}

	public AnimData() {
	}
}
