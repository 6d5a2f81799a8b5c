/*
 * Entry point of the game. The public constructor builds every game-specific helper, the private
 * one stores them in the shared Singleton, and the show methods swap in screens. Screen changes
 * run through a full-screen fade image on an overlay stage. showMainMenu creates that stage once,
 * sharing the main stage's viewport and batch. fadeOutToGame records the chosen mode, fades the
 * image in and then hands the scene type to setNewScreenRunnable. showGame reads the recorded mode
 * to pick the ScreenGame arguments.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.AdHandler;
import de.belladex.hasi.CountryManager;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.GetLocale;
import de.belladex.hasi.HasiDebug;
import de.belladex.hasi.LanguagesManager;
import de.belladex.hasi.NativeTextView;
import de.belladex.hasi.PurchasesData;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;

public class MindSensus extends GameAbstract {


    public final Singleton gameSingleton;
    /**
     * It is set by fadeOutToGame, and for CONTINUE showGame replaces it with the saved mode. It
     * must not be null when showGame runs, because switching on null throws a
     * NullPointerException.
     */
    public Singleton.GAME_MODUS gameMode;


    public ExtendedImage fadeImage;

    static {
        // This runs at class load, so gameVersion is set before any instance exists; the
        // constructor then sets it again from its argument.
        SingletonAbstract.gameVersion = SingletonAbstract.GameVersions.MINDSENSUS;
    }

    public MindSensus(GetLocale locale, AdHandler adHandler, NativeTextView nativeTextView, PurchaseManager android, PurchaseManager ios, String keylic) {
        // Passes MINDSENSUS as the version and wraps both store managers and the key in a single
        // Purchases object.
        this(SingletonAbstract.GameVersions.MINDSENSUS, locale, adHandler, nativeTextView, new Purchases(android, ios, keylic), new ScreenHelper(), new Assets(), new ObjectStylesMindSensus(), new Positions(), new AssetsSounds(), new AssetsFonts());
    }

    // Constructor
    private MindSensus(SingletonAbstract.GameVersions gameVersion, GetLocale getLocale, AdHandler adHandler, NativeTextView nativeTextView, Purchases purchases, ScreenHelper screenHelper, Assets assets, ObjectStylesMindSensus styles, Positions positions, AssetsSounds sounds, AssetsFonts fonts) {
        gameSingleton = Singleton.getInstance();
        SingletonAbstract.gameVersion = gameVersion;

        gameSingleton.countryManager = new CountryManager(getLocale.getLocale());
        gameSingleton.local = new LanguagesManager();
        gameSingleton.purchasesData = new PurchasesData();
        gameSingleton.hasiDebug = new HasiDebug(this, gameSingleton);
        gameSingleton.adHandler = adHandler;
        gameSingleton.nativeTextView = nativeTextView;
        //noinspection ConstantConditions
        SingletonAbstract.debugEnabled = false;
        // Positions.init reads isLandscape, so with false the portrait button font size is kept.
        SingletonAbstract.isLandscape = false;
        gameSingleton.assets = assets;
        gameSingleton.positions = positions;
        gameSingleton.purchases = purchases;
        gameSingleton.sounds = sounds;
        gameSingleton.fonts = fonts;
        gameSingleton.screenHelper = screenHelper;
        gameSingleton.styles = styles;
    }

    @Override
    public Singleton getSingleton() {
        return Singleton.getInstance();
    }

    @Override
    public void setCurrentStage() {
        // A PolygonSpriteBatch is needed because PolygonActor.draw casts the batch it receives to
        // that type, and the overlay stage reuses this same batch.
        mainStage = new Stage(new ScreenViewport(), new PolygonSpriteBatch());
    }

    @Override
    public final void showConsent(ScreenAbstract.SceneType sceneType) {
        setScreen(new ScreenConsent(this, sceneType));
    }

    @Override
    public final void showLoadScreen(){
        setScreen(new ScreenLoading(this));

    }
    @Override
    public final void showMainMenu(){
        // This only takes effect the first time; later calls leave the existing overlay and fade
        // image as they are and set no screen.
        if (overlayStage == null) {
            fadeImage = new ExtendedImage(gameSingleton.getAssets().getRegion("background"));
            overlayStage = new Stage(mainStage.getViewport(), mainStage.getBatch());
            resizeTransitionStage();
        }

    }

    @Override
    public final void showGame() {
        switch (gameMode) {
            case ULTIMATE:
                // In the slots that the CONTINUE branch fills with gameId, gameProgress,
                // gameTimeLimit, gameLevel, gameCounter and gameFlags, a new game passes 0, 1, -1,
                // 0, -1, -1. The other modes below differ only in passing 12 instead of 1.
                setScreen(new ScreenGame(this, false, Singleton.GAME_MODUS.ULTIMATE, 0, 1, -1, 0, -1, -1));
                break;
            case NOVICE:
                setScreen(new ScreenGame(this, false, Singleton.GAME_MODUS.NOVICE, 0, 12, -1, 0, -1, -1));
                break;
            case ADEPT:
                setScreen(new ScreenGame(this, false, Singleton.GAME_MODUS.ADEPT, 0, 12, -1, 0, -1, -1));
                break;
            case EXPERT:
                setScreen(new ScreenGame(this, false, Singleton.GAME_MODUS.EXPERT, 0, 12, -1, 0, -1, -1));
                break;
            case MASTER:
                setScreen(new ScreenGame(this, false, Singleton.GAME_MODUS.MASTER, 0, 12, -1, 0, -1, -1));
                break;

            case CONTINUE:
                // Restores the saved game from Prefs, in the mode it was saved in; that mode is
                // then the current one, so a new game after it starts afresh in the same mode.
                gameMode = gameSingleton.getPrefs().gameMode;
                setScreen(new ScreenGame(this, false, gameSingleton.getPrefs().gameMode, gameSingleton.getPrefs().gameId,
                        gameSingleton.getPrefs().gameProgress, gameSingleton.getPrefs().gameTimeLimit,
                        gameSingleton.getPrefs().gameLevel, gameSingleton.getPrefs().gameCounter, gameSingleton.getPrefs().gameFlags));
                break;

            case TUTORIAL:
                showTutorial();
                break;
        }


    }

    @Override
    public final void showTutorial(){
        setScreen(new ScreenTutorial(this));
    }
    @Override
    public final void showCheckScores(){
        setScreen(new ScreenCheckScores(this));
    }
    @Override
    public final void showStyles(){
    }
    @Override
    public final void showCredits(){
        setScreen(new ScreenCredits(this));
    }
    @Override
    public final void showTips() {

    }
    @Override
    public final void showOptions(){
        setScreen(new ScreenOptions(this));
    }
    @Override
    public final void showHighscore(){
        setScreen(new ScreenHighscores(this));
    }
    @Override
    public final void showFallbackScreen(){
        setScreen(new ScreenMenu(this));
    }

    @Override
    public final void showPromotion() {

    }

    @Override
    public final void showPurchase() {
        setScreen(new ScreenPurchase(this));
    }
    @Override
    public final void showScreenshotTitle(){

    }
    @Override
    public final void showScreenshotGraphics(){

    }
    @Override
    public final void showTestScreen(){

    }
    @Override
    public final void showTests(){

    }
    @Override
    public final void showTrial(){

    }


    @Override
    public void setGameScreenPhysics() {

    }

    public final void fadeOutToGame(ScreenAbstract.SceneType sceneType, Singleton.GAME_MODUS gameMode) {
        // The mode is stored before fading starts, so showGame finds it set when it is called
        // later.
        this.gameMode = gameMode;
        fadeOut(sceneType);
    }

    @Override
    public void fadeIn(ScreenAbstract.SceneType sceneType){

        // Clearing queued actions first stops an unfinished fade from overriding this one. The
        // image starts opaque, reaches alpha 0 after 0.5 seconds, and then updateRunnable runs.
        fadeImage.clearActions();
        fadeImage.setColor(1, 1, 1, 1);
        overlayVisible = true;
        fadeImage.addAction(Actions.sequence(Actions.fadeOut(0.5f),
                Actions.run(updateRunnable)));

    }


    @Override
    public void fadeOut(ScreenAbstract.SceneType sceneType) {

        // This mirrors fadeIn. The image starts transparent and reaches full opacity in 0.5
        // seconds, and only then does the runnable for sceneType run, so the screen swap happens
        // while the display is covered.
        fadeImage.clearActions();
        fadeImage.setColor(1, 1, 1, 0);
        overlayVisible = true;
        fadeImage.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.run(setNewScreenRunnable(sceneType))));
    }

    @Override
    public void otherScreenTypes(ScreenAbstract.SceneType sceneType) {
        // Only SCENE_MENU and SCENE_BONUS are handled; any other scene type leaves the current
        // screen unchanged.
        switch (sceneType) {
            case SCENE_MENU:
                showFallbackScreen();
                break;
            case SCENE_BONUS:
                setScreen(new ScreenBonus(this));
                break;
        }
    }

    public void resizeTransitionStage() {
        // Does nothing until showMainMenu has created the overlay stage.
        if (overlayStage == null) return;

        // Removes whatever the overlay holds, then adds back only the fade image, sized from the
        // origin to cover the current screen.
        overlayStage.clear();

        fadeImage.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);
        overlayStage.addActor(fadeImage);
    }


}
