/*
 * Holds the game's single shared instance of the framework singleton and narrows each inherited
 * service getter to this game's concrete type by a cast. The instance is built when the nested
 * holder class is first used, normally through getInstance. initClasses creates the prefs,
 * buttons, level info and achievements. resetMessageBox rebuilds the message stage while carrying
 * over its receivers.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenShotAbstract;
import de.belladex.hasi.SingletonAbstract;

public class Singleton extends SingletonAbstract {
    /**
     * Twelve fully opaque RGB colours, indexed 0 to 11.
     */
    public static final Color[] PALETTE = {
            new Color(0, .56f, 0, 1),
            new Color(0, .35f, .6f, 1),
            new Color(.9f, .9f, .9f, 1),
            new Color(.78f, .36f, 0, 1),
            new Color(.36f, .86f, .86f, 1),
            new Color(.86f, .59f, 0, 1),
            new Color(.56f, .35f, .7f, 1),
            new Color(.37f, .14f, 0, 1),
            new Color(.98f, .71f, .69f, 1),
            new Color(.56f, .67f, 1, 1),
            new Color(1, .85f, .16f, 1),
            new Color(.65f, .56f, .45f, 1)};
    public LevelInfo levelInfo;
    public ObjectStylesMindSensus styles;
    public ScreenHelper screenHelper;

    public static Singleton getInstance() {
        return SingletonHelper.INSTANCE;
    }
    /**
     * Each of these getters casts the inherited field, so it throws ClassCastException if the
     * field holds a different subclass, and returns null while the field is unset.
     */
    @Override
    public Achievements getAchievements() {
        return (Achievements) achievements;
    }
    @Override
    public Assets getAssets() {
        return (Assets) assets;
    }
    @Override
    public Buttons getButtons() {
        return (Buttons) buttons;
    }
    @Override
    public AssetsFonts getFonts() {
        return (AssetsFonts) fonts;
    }
    @Override
    public MessageStage getMessageBox() {
        return (MessageStage) messageBox;
    }
    @Override
    public Positions getPositions() {
        return (Positions) positions;
    }
    @Override
    public Prefs getPrefs() {
        return (Prefs) prefs;
    }
    @Override
    public AssetsSounds getSounds() {
        return (AssetsSounds) sounds;
    }
    @Override
    public ScreenShotAbstract getScreenShot() {
        // A new ScreenShot is created on every call.
        return new ScreenShot();
    }
    public ObjectStylesMindSensus getStyles() {
        return styles;
    }
    @Override
    public void changeOrientation(ScreenAbstract screenAbstract, final GameAbstract gameAbstract, final ScreenAbstract.SceneType newScreenType) {
    }
    @Override
    public void initClasses() {
        // The parent's setup runs first, then this game's own prefs, buttons, level info and
        // achievements are assigned; ScreenMenu.introPending is set true on every initialisation.
        super.initClasses();
        prefs = new Prefs();
        buttons = new Buttons();
        levelInfo = new LevelInfo();
        achievements = new Achievements();

        ScreenMenu.introPending = true;
    }

    @Override
    public void resetMessageBox(GameAbstract gameAbstract) {
        //save current data before overwriting
        String receiver = "";
        String defaultReceiver = "";
        // When a box exists, its receivers are saved before it is disposed, so the replacement
        // keeps them.
        if (messageBox != null) {
            receiver = messageBox.receiver;
            defaultReceiver = messageBox.defaultReceiver;
            messageBox.dispose();
        }
        // No new box is built until the clear-text font style is available.
        if (getFonts().getClearTextStyle() != null)
            messageBox = new MessageStage(gameAbstract.mainStage.getViewport(),
                    gameAbstract.mainStage.getBatch(), getFonts().getClearTextStyle(), receiver, defaultReceiver);
    }

    /**
     * Carries a fixed base value and an adjustable extra value; run itself does nothing.
     */
    public static class ActionRunnable implements Runnable {
        public final float baseValue;
        public float extraValue;

        public ActionRunnable(float baseValue) {
            this.baseValue = baseValue;
        }

        public ActionRunnable(float baseValue, float extraValue) {
            this.baseValue = baseValue;
            this.extraValue = extraValue;
        }

        @Override
        public void run() {

        }
    }

    public enum GAME_MODUS {CONTINUE, TUTORIAL, NOVICE, ADEPT, EXPERT, MASTER, ULTIMATE}

    /**
     * The JVM initialises this holder once and thread-safely on first use, so INSTANCE is created
     * exactly once.
     */
    public static class SingletonHelper {
        public static final Singleton INSTANCE = new Singleton();

        private SingletonHelper() {
        }
    }
}
