/*
 * Persists settings, scores and one saved game under the "mindsensus" preferences, each stored as
 * a "§"-joined string. saveData writes them, and loadSettings parses them back, accepting a key
 * only when its part count matches. loadData then applies the desktop overrides and the score
 * floors. clearGame and a failed game parse both drop the "gamedata" key and put gameId back to
 * -1.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract;

class Prefs extends PrefsAbstract {

    // Game Data
    public final Singleton singleton;
    public Singleton.GAME_MODUS gameMode;

    public long gameId;
    public int gameProgress;
    public int gameLevel;

    public int gameCounter;

    public long gameTimeLimit;
    public int gameFlags;


    public int highScore; // Highscore by saved Games

    public int bestScore; // Overall Maximum by game

    public Prefs() {
        singleton = Singleton.getInstance();

        prefsName = "mindsensus";
        option = "";
        legacyValue = 0;
        gradient = 0;
        soundVolume = 1.0f;
        optionEnabled = true;

        // -1 marks that there is no saved game; clearGame sets the same value.
        gameId = -1;
    

    }

    @Override
    public boolean saveData() {
        // If the base save fails, none of this class's keys are written or flushed.
        if (!super.saveData()) return false;

        writeSettings("opt", option);
        writeSettings("sound", String.valueOf(soundVolume));

        // The field order is id, mode, level, time limit, progress, counter, flags, for example
        // "5§NOVICE§2§-1§12§0§0". loadSettings reads the seven parts back in this same order. A
        // null gameMode is written as "null".
        writeSettings("gamedata", gameId + "§" + gameMode + "§" +
                gameLevel + "§" + gameTimeLimit + "§" + gameProgress + "§" + gameCounter + "§" + gameFlags);

        writeSettings("bestscores", highScore + "§" + bestScore);

        preferences.flush();
        return true;
    }

    @Override
    public void loadData() {
        super.loadData();

        if (Gdx.app.getType() == Application.ApplicationType.Desktop){  // Desktop build
            option = "Lem";
            singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, false);
            singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BUYALL, false);
        }
        // A locally stored score replaces highScore only when it is above 1000 and higher than
        // highScore. bestScore is then raised to at least highScore.
        int score = singleton.getLocalScores().getHighestScore();
        if (score > 1000 && score > highScore) highScore = score;

        if (bestScore < highScore) bestScore = highScore;
    }

    @Override
    public final void loadSettings(){
        super.loadSettings();
        String i = readSettings("bestscores");
        if (!i.isEmpty()) {
            final String[] values = i.split("§");
            // If only the second value fails to parse, highScore has already been updated and
            // keeps its new value.
            if (values.length == 2) {
                try {
                    highScore = Integer.parseInt(values[0]);
                    bestScore = Integer.parseInt(values[1]);
                } catch (Exception ignore) {
                }
            }
        }

        i = readSettings("opt");
        if (!i.isEmpty()) {
            final String[] values = i.split("§");
            if (values.length == 1) {
                option = values[0];
            }
        }

        i = readSettings("sound");
        if (!i.isEmpty()) {
            final String[] values = i.split("§");
            if (values.length == 1) {
                try {
                    soundVolume = Float.parseFloat(values[0]);
                } catch (Exception ignore) {
                }
            }
        }

        i = readSettings("gamedata");
        if (!i.isEmpty()) {
            final String[] values = i.split("§");
            // Any other part count ignores the entry and keeps the constructor defaults. A failed
            // parse, including valueOf on a stored "null" mode, resets to a NOVICE default and
            // deletes the key.
            if (values.length == 7) {
                try {
                    gameId = Long.parseLong(values[0]);
                    gameMode = Singleton.GAME_MODUS.valueOf(values[1]);
                    gameLevel = Integer.parseInt(values[2]);
                    gameTimeLimit = Long.parseLong((values[3]));
                    gameProgress = Integer.parseInt(values[4]);
                    gameCounter = Integer.parseInt(values[5]);
                    gameFlags = Integer.parseInt(values[6]);
                } catch (Exception ignore) {
                    gameMode = Singleton.GAME_MODUS.NOVICE;
                    gameId = -1;
                    gameProgress = 0;
                    gameTimeLimit = 0;
                    gameCounter = 0;
                    gameLevel = 0;
                    gameFlags = 0;
                    preferences.remove("gamedata");
                    preferences.flush();
                }
            }
        }
        
    }

    /** Forgets the saved game, so that a finished game cannot be continued. */
    public final void clearGame() {
        gameId = -1;
        preferences.remove("gamedata");
        preferences.flush();
    }

    @Override
    public final void convertOldSettings(){
        Singleton singleton = this.singleton;
        String i = readSettings("ma");
        if (!i.isEmpty()) {
            final String[] values = i.split("§");
            // Boolean.parseBoolean never throws, so only a non-numeric first value skips setting
            // the purchase flags. In either case, the purchase save string is written under "nice"
            // whenever there are exactly three parts.
            if (values.length == 3) {
                try {
                    legacyValue = Integer.parseInt(values[0]);
                    singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, Boolean.parseBoolean(values[1]));
                    singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BUYALL, Boolean.parseBoolean(values[2]));
                    
                } catch (Exception ignore) {
                }
                writeSettings("nice", singleton.getPurchases().getSaveString());
            }
        }
        // The legacy key is removed whether or not it could be converted.
        preferences.remove("ma");
        preferences.flush();
    }

}
