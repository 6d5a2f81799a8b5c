/*
 * Keeps the shared settings in static fields and moves them to and from a libGDX Preferences store
 * as strings, with pairs joined by "§". loadData opens the store, lets a subclass convert old
 * entries, then parses each key into the fields and hands the purchase and update strings to their
 * owners. saveData writes everything back and flushes. Nothing can be written before loadData has
 * opened the store.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The stored settings of a game: the shared settings live here, a game adds its own in its subclass.
 */
public abstract class PrefsAbstract {

    /**
     * Ad counter limits: from ASK_CONSENT on, a player whose ads cannot be shown is asked for
     * consent; from SHOW_INTERSTIAL on an interstitial comes; RESET is the value the counter starts
     * over with.
     */
    public enum ADCONDS {
        ASK_CONSENT(2),
        SHOW_INTERSTIAL(3),
        RESET(0);

        public final int value;

        ADCONDS(int value) {
            this.value = value;
        }
    }

    /** The chosen look: index of the style and of the background */
    public enum StyleOptions {
        IMAGO,
        BACKGROUND
    }

    public static float soundVolume = 1.0f;
    public static float musicVolume = 1.0f;
    public static int musicTrack = 1;
    /** Master volume, applied to every sound and music track */
    public static float volume = 1.0f;
    /** False mutes every sound, whatever its volume */
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static int adCounter = 0;
    public static int trialCounter = 0;
    /** When set, the screen is held in portrait (AdHandler.setToPortrait) */
    public static boolean orientationLocked = false;
    public static String playerName = "";
    public static boolean showUpdateMessage = false;
    /**
     * The static block fills both keys with 0, so get never yields null before loading.
     */
    public static final ObjectMap<StyleOptions, Integer> styleOptions = new ObjectMap<>(2);

    static {
        styleOptions.put(StyleOptions.IMAGO, 0);
        styleOptions.put(StyleOptions.BACKGROUND, 0);
    }

    public Preferences preferences;
    public String prefsName;
    public final UpdateMessages updateMessages = new UpdateMessages();

    /** A game's own option string and the values it carried over from an older version */
    public String option = "";
    public int legacyValue;
    public int gradient;
    public boolean optionEnabled;

    /**
     * Reaches the singleton through the running application listener, which must be a
     * GameAbstract.
     */
    public final SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    /**
     * Opens the preferences, moves old entries over and reads the settings and the local scores.
     */
    public void loadData() {
        // The store must be open before the conversion and the reads below; conversion runs first
        // so that entries it moves are read as current ones.
        preferences = Gdx.app.getPreferences(prefsName);
        convertOldSettings();
        loadSettings();
        getSingleton().getLocalScores().load();
    }

    /**
     * Writes the shared settings and the local scores; false while nothing was loaded yet. The
     * subclass writes its own entries after this and flushes.
     */
    public boolean saveData() {
        if (preferences == null) return false;
        // Stored as volume§track, so 0.5 and 2 give "0.5§2"; loadSettings splits on the same sign.
        writeSettings("music", musicVolume + "§" + musicTrack);
        writeSettings("vibration", String.valueOf(vibrationEnabled));
        writeSettings("counter", adCounter + "§" + trialCounter);
        writeSettings("name", playerName);
        writeSettings("styles", styleOptions.get(StyleOptions.IMAGO) + "§" + styleOptions.get(StyleOptions.BACKGROUND));
        writeSettings("updates", updateMessages.getData());
        writeSettings("nice", getSingleton().getPurchases().getSaveString());
        getSingleton().getLocalScores().save();
        // The flush comes after every put above, so all entries are written out together.
        preferences.flush();
        return true;
    }

    public void loadSettings() {
        // A missing key reads as "", which splits into one element, so the length check keeps the
        // defaults.
        String[] values = readSettings("music").split("§");
        if (values.length == 2) {
            try {
                // The two parses are not undone together: with "0.5§x" the volume becomes 0.5 and
                // the track keeps its old value.
                musicVolume = Float.parseFloat(values[0]);
                musicTrack = Integer.parseInt(values[1]);
            } catch (NumberFormatException ignore) {
            }
        }
        String s = readSettings("vibration");
        // An empty entry keeps the default; any text other than "true", in any case, reads as
        // false.
        if (!s.isEmpty()) vibrationEnabled = Boolean.parseBoolean(s);
        values = readSettings("counter").split("§");
        if (values.length == 2) {
            try {
                adCounter = Integer.parseInt(values[0]);
                trialCounter = Integer.parseInt(values[1]);
            } catch (NumberFormatException ignore) {
            }
        }
        // With no stored name this is "".
        playerName = readSettings("name");
        values = readSettings("styles").split("§");
        if (values.length == 2) {
            try {
                styleOptions.put(StyleOptions.IMAGO, Integer.parseInt(values[0]));
                styleOptions.put(StyleOptions.BACKGROUND, Integer.parseInt(values[1]));
            } catch (NumberFormatException ignore) {
            }
        }
        // Called even when the entries are empty, so both owners get "" on a first start.
        updateMessages.init(readSettings("updates"));
        getSingleton().getPurchases().load(readSettings("nice"));
    }

    /** Moves entries of older versions to the current ones; a game with such entries overrides it. */
    public void convertOldSettings() {
    }

    /** The stored value, or "" when there is none */
    public final String readSettings(String key) {
        // Works only after loadData has set preferences.
        return preferences.getString(key, "");
    }

    public final void writeSettings(String key, String value) {
        preferences.putString(key, value);
    }

    /** The local highscores in plain text, "" when none are stored or they cannot be read */
    public final String readSettingsHighscores() {
        return VerySimpleCrypt.decrypt(readSettings("highscores"));
    }

    public final String readSettingsHighscoresGravity() {
        return VerySimpleCrypt.decrypt(readSettings("highscoresgravity"));
    }
}
