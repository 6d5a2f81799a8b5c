/*
 * Keeps the game's sound effects and music. Sounds are created from the registered paths into a
 * cache keyed by id, and music tracks are streamed from numbered files. Playback reads the volumes
 * and the sound switch in PrefsAbstract, and updateMusic() brings the chosen track in line after a
 * preference change. release() frees everything and leaves a null entry for each registered id, so
 * a later loadSounds() creates those sounds again.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;

/**
 * Sounds by id and the music tracks. Ids 1 to 4 are the library's sounds (getSoundPath), a game
 * registers its further sounds in soundPaths.
 */
public abstract class AssetsSoundsAbstract {

    public static final int SOUND_BUTTON = 1;
    public static final int SOUND_DROP = 2;
    public static final int SOUND_SLIDE = 3;
    public static final int SOUND_SLIDE_SMALL = 4;

    /**
     * Id to internal file path; loadSounds creates a sound for each entry.
     */
    public final IntMap<String> soundPaths = new IntMap<>();
    /** The loaded sounds; null until loadSounds */
    public final IntMap<Sound> soundCache = new IntMap<>();
    /**
     * Tracks created by loadMusic, keyed by track number, until they are stopped and removed.
     */
    public final IntMap<Music> musicTracks = new IntMap<>();

    /** The file of a library sound, "" for an id the library has none for */
    public static String getSoundPath(int id) {
        switch (id) {
            case SOUND_BUTTON:
                return "sfx/button.ogg";
            case SOUND_DROP:
                return "sfx/drop.ogg";
            case SOUND_SLIDE:
                return "sfx/slide.ogg";
            case SOUND_SLIDE_SMALL:
                return "sfx/slidesmall.ogg";
            default:
                return "";
        }
    }

    public static String getMusicPath(int track) {
        // Track 2 is read from music/track2.ogg.
        return "music/track" + track + ".ogg";
    }

    /** Loads every registered sound that is not loaded yet. */
    public void loadSounds() {
        for (IntMap.Entry<String> entry : soundPaths) {
            // Ids that already have a sound are skipped, so calling this again only creates the
            // sounds that release() or a new registration left missing.
            if (soundCache.get(entry.key) == null) {
                soundCache.put(entry.key, Gdx.audio.newSound(Gdx.files.internal(entry.value)));
            }
        }
    }

    /** Loads the track and plays it in a loop at the music volume. */
    public void loadMusic(int track) {
        Music music = Gdx.audio.newMusic(Gdx.files.internal(getMusicPath(track)));
        music.setLooping(true);
        // The music volume is a share of the master volume: 0.5 and 0.8 play at 0.4.
        music.setVolume(PrefsAbstract.musicVolume * PrefsAbstract.volume);
        music.play();
        musicTracks.put(track, music);
    }

    /** Follows the music volume: plays the chosen track, or stops and frees it at volume 0. */
    public void updateMusic() {
        // Null here means the chosen track is not loaded.
        Music music = musicTracks.get(PrefsAbstract.musicTrack);
        if (PrefsAbstract.musicVolume <= 0) {
            if (music != null) {
                music.stop();
                music.dispose();
                // Removed so that raising the volume again loads a fresh instance instead of using
                // a disposed one.
                musicTracks.remove(PrefsAbstract.musicTrack);
            }
        } else if (music == null) {
            loadMusic(PrefsAbstract.musicTrack);
        } else {
            music.setVolume(PrefsAbstract.musicVolume * PrefsAbstract.volume);
        }
    }

    public long playSound(int id, float volume, float pitch) {
        return playSound(id, volume, pitch, 0);
    }

    /**
     * Plays the sound unless sounds are off or it is not loaded.
     *
     * @return the id of the playing instance, -1 if none plays
     */
    public long playSound(int id, float volume, float pitch, float pan) {
        Sound sound = soundCache.get(id);
        // A volume of 0 counts like sounds off; otherwise the effective volume is the given one
        // times the master volume.
        if (!PrefsAbstract.soundEnabled || sound == null || volume <= 0) return -1;
        return sound.play(volume * PrefsAbstract.volume, pitch, pan);
    }

    public void stopSound(int id) {
        Sound sound = soundCache.get(id);
        if (sound != null) sound.stop();
    }

    public void playButtonSound() {
        // Button clicks play at half the sound volume and at normal pitch.
        playSound(SOUND_BUTTON, PrefsAbstract.soundVolume * 0.5f, 1);
    }

    /**
     * Stops and frees the music and the sounds.
     *
     * @param stopSounds whether sounds may be playing, which are stopped first
     */
    public void release(boolean stopSounds) {
        for (Music music : musicTracks.values()) {
            music.stop();
            music.dispose();
        }
        // Cleared so updateMusic loads the track again.
        musicTracks.clear();
        for (IntMap.Entry<Sound> entry : soundCache) {
            if (entry.value != null) {
                if (stopSounds) entry.value.stop();
                entry.value.dispose();
            }
        }
        for (IntMap.Entry<String> entry : soundPaths) {
            // Null entries stand for the disposed sounds, so playSound finds nothing and
            // loadSounds recreates them.
            soundCache.put(entry.key, null);
        }
    }
}
