/*
 * Adds the game's own sounds to the library's sound tables and plays the library's slide and drop
 * sounds at scaled volume and pitch. The constructor registers each Sounds entry under its id.
 * SilenceTimer, run as a Timer task, stops the flute by that same id, so the id is the shared key
 * between registering, playing and stopping.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;

import de.belladex.hasi.AssetsSoundsAbstract;
import de.belladex.hasi.PrefsAbstract;

/**
 * The sounds of Mind Sensus: the library's button, drop and slide sounds and its own.
 */
public class AssetsSounds extends AssetsSoundsAbstract {

    /**
     * Each id is the key under which the path and the cache slot are stored, and under which
     * stopSound finds the sound again.
     */
    public enum Sounds {
        cardright(5, "sfx/cardright.ogg"),
        flute(6, "sfx/flute.ogg");

        public final int id;
        public final String path;

        Sounds(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Stops the flute of the menu intro. */
    public static class SilenceTimer extends Timer.Task {
        public final AssetsSounds sounds;

        public SilenceTimer(AssetsSounds sounds) {
            this.sounds = sounds;
        }

        @Override
        public void run() {
            // Stops whatever flute instance is playing when the scheduled task fires; it holds the
            // sounds object it was given rather than looking it up.
            sounds.stopSound(Sounds.flute.id);
        }
    }

    public AssetsSounds() {
        for (Sounds sound : Sounds.values()) {
            soundPaths.put(sound.id, sound.path);
            // Every id gets a cache entry, starting empty, next to its path.
            soundCache.put(sound.id, null);
        }
    }

    /** @param out true for a card leaving, which slides lower */
    public void playCardSlideSound(boolean out) {
        // Volume is 40 percent of the stored sound volume; a leaving card plays at pitch 0.8, so
        // at stored volume 1 it sounds at 0.4 and lower than an arriving card.
        playSound(SOUND_SLIDE, PrefsAbstract.soundVolume * 0.4f, out ? 0.8f : 1f);
    }

    public void playCardSlideSmallSound() {
        playSound(SOUND_SLIDE_SMALL, PrefsAbstract.soundVolume * 0.4f, 1f);
    }

    public void playDropSound() {
        // A random pitch between 0.9 and 1.1 keeps repeated drops from sounding alike, at 30
        // percent of the stored volume.
        playSound(SOUND_DROP, PrefsAbstract.soundVolume * 0.3f, MathUtils.random(0.9f, 1.1f));
    }
}
