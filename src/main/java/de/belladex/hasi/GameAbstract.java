/*
 * Runs a libGDX game shell that builds the shared stage, batch and input routing and moves between
 * scenes. create loads the singleton's classes and saved prefs, registers store offers with up to
 * two purchase managers (one-time purchases and subscriptions), sizes the font packer, registers
 * sound paths and opens the load scene. setNewScreen disposes the old screen, may redirect a game
 * scene to a trial, consent or interstitial scene, and unloads or queues texture packs.
 * scheduleShowScene then polls until render clears the static texturesLoading flag, and showScene
 * calls a subclass show method and rebuilds the input chain.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.PrefsAbstract.ADCONDS;
import de.belladex.hasi.ScreenAbstract.SceneType;

/**
 * Subclasses supply the singleton and the abstract show and fade methods; this class owns the
 * stages, sprite batch and input multiplexer shared by every scene.
 */
public abstract class GameAbstract extends Game {
    public ExtendedSpriteBatch spriteBatch;
    public Stage mainStage;
    public Stage overlayStage;
    public InputMultiplexer inputMultiplexer;
    public ScreenAbstract currentScreen;
    /**
     * render draws overlayStage only while this is true and overlayStage is non-null;
     * updateRunnable resets it.
     */
    public boolean overlayVisible = false;
    /**
     * The initializer calls the abstract getSingleton while the object is being constructed,
     * before any subclass constructor body or subclass field initializer has run.
     */
    public final SingletonAbstract singleton = getSingleton();
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting the change makes the flag drop on the render thread between frames, not on
            // whichever thread runs this runnable.
            Gdx.app.postRunnable(() -> overlayVisible = false);
        }

    };
    /**
     * render draws the message box only while this is true and the singleton has one.
     */
    public boolean messageBoxVisible = false;
    /**
     * Set once by dispose; render returns at once when set, and a second dispose call does
     * nothing.
     */
    public boolean disposed;

    /**
     * The stage is built on this batch, so both share one batch; create calls this before
     * getResolution reads the stage's viewport.
     */
    public void setCurrentStage() {
        spriteBatch = new ExtendedSpriteBatch();
        mainStage = new Stage(new ScreenViewport(), spriteBatch);
    }

    public abstract SingletonAbstract getSingleton();

    /**
     * Empty hook; dispose calls it as its final step.
     */
    public void removeGestureDetector() {
    }

    @Override
    public void create() {
        // With the back key caught, libGDX does not pass it on to the system.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        setCurrentStage();
        inputMultiplexer = new InputMultiplexer();
        disposed = false;
        // Order matters here: classes are initialized first, then saved prefs are loaded, and only
        // then is purchase setup done.
        SingletonAbstract singletonInstance = singleton;
        singletonInstance.initClasses();
        singletonInstance.getPrefs().loadData();
        PurchasesAbstract purchases = singletonInstance.getPurchases();
        purchases.setPurchaseNames();

        // single purchases: consumables and entitlements
        PurchasesSingle purchasesSingle = purchases.purchasesSingle;
        // The singleton is fetched again through the running application listener and stored on
        // the purchase helper, which later reads shop ids through it.
        purchasesSingle.singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
        String storeParam = purchases.storeParam;
        PurchaseManager singleManager = purchasesSingle.purchaseManager;
        // Without a single-purchase manager, no offers are built and nothing is installed.
        if (singleManager != null) {
            PurchaseManagerConfig config = new PurchaseManagerConfig();
            config.addStoreParam(singleManager.storeName(), storeParam);
            String undoId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.UNDO);
            // An empty shop id means that option gets no offer; the undo item is the only
            // consumable, the following options are entitlements.
            if (!undoId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(undoId).setType(OfferType.CONSUMABLE));
            }
            String adfreeId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.ADFREE);
            if (!adfreeId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(adfreeId).setType(OfferType.ENTITLEMENT));
            }
            String levelId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.LEVEL);
            if (!levelId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(levelId).setType(OfferType.ENTITLEMENT));
            }
            String combinedId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.COMBINED);
            if (!combinedId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(combinedId).setType(OfferType.ENTITLEMENT));
            }
            String graphicsPackId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.GRAPHICSPACK);
            if (!graphicsPackId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(graphicsPackId).setType(OfferType.ENTITLEMENT));
            }
            String buyAllId = purchasesSingle.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.BUYALL);
            if (!buyAllId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(buyAllId).setType(OfferType.ENTITLEMENT));
            }
            // Each style set becomes an entitlement offer unless its id is "standard" or empty, or
            // it is marked free; the set id itself is the store identifier.
            Array<DataSet> styleSets = (Array<DataSet>) purchasesSingle.singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE);
            for (DataSet set : styleSets) {
                if (!set.id.equals("standard")) {
                    if (!set.id.isEmpty() && !set.free) {
                        config.addOffer(new Offer().setIdentifier(set.id).setType(OfferType.ENTITLEMENT));
                    }
                }
            }
            // Promotion sets are filtered like style sets but without the "standard" exclusion.
            Array<DataSet> promotionSets = (Array<DataSet>) purchasesSingle.singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE_PROMOTION);
            for (DataSet set : promotionSets) {
                if (!set.id.isEmpty() && !set.free) {
                    config.addOffer(new Offer().setIdentifier(set.id).setType(OfferType.ENTITLEMENT));
                }
            }
            // Background sets use the same filter as style sets, including the "standard"
            // exclusion.
            Array<DataSet> backgroundSets = (Array<DataSet>) purchasesSingle.singleton.purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND);
            for (DataSet set : backgroundSets) {
                if (!set.id.equals("standard")) {
                    if (!set.id.isEmpty() && !set.free) {
                        config.addOffer(new Offer().setIdentifier(set.id).setType(OfferType.ENTITLEMENT));
                    }
                }
            }
            // A manager is installed only if at least one offer was added, so a game with no shop
            // ids and only free sets leaves it uninstalled.
            if (config.getOfferCount() > 0) {
                singleManager.install(purchasesSingle.observer, config, true);
            }
        }

        // subscriptions
        PurchasesAbo purchasesAbo = purchases.purchasesAbo;
        // Subscriptions use a separate manager and observer but the same store parameter as single
        // purchases.
        purchasesAbo.singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
        PurchaseManager aboManager = purchasesAbo.purchaseManager;
        if (aboManager != null) {
            PurchaseManagerConfig config = new PurchaseManagerConfig();
            config.addStoreParam(aboManager.storeName(), storeParam);
            String aboId = purchasesAbo.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.ABO);
            if (!aboId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(aboId).setType(OfferType.SUBSCRIPTION));
            }
            String aboYearId = purchasesAbo.singleton.getPurchases().getShopId(PurchasesAbstract.PurchaseOptions.ABOYEAR);
            if (!aboYearId.isEmpty()) {
                config.addOffer(new Offer().setIdentifier(aboYearId).setType(OfferType.SUBSCRIPTION));
            }
            // Same rule as above: with neither monthly nor yearly id set, the subscription manager
            // is not installed.
            if (config.getOfferCount() > 0) {
                aboManager.install(purchasesAbo.observer, config, true);
            }
        }

        // Needs mainStage, so it must stay after setCurrentStage.
        singletonInstance.getResolution((ScreenViewport) mainStage.getViewport());
        // Font pages are 1024 wide; a screen height of 1080 gives pages 1024 high, while 720 or
        // less gives 512, with 2 pixels of padding between glyphs.
        AssetsAbstract assets = singletonInstance.getAssets();
        // larger screens get font pages of double height
        assets.game.getFonts().packer = new PixmapPacker(1024, (SingletonAbstract.screenHeight > 720 ? 2 : 1) * 512,
                Pixmap.Format.RGBA8888, 2, false, new PixmapPacker.GuillotineStrategy());
        assets.texturePool.setAssetsPaths();
        AssetsSoundsAbstract assetsSounds = singletonInstance.getSounds();
        // Sound slots 1 to 4 are checked; a slot whose path is empty is skipped, and each
        // registered slot starts with a null cache entry.
        for (int i = 1; i < 5; i++) {
            if (!AssetsSoundsAbstract.getSoundPath(i).isEmpty()) {
                assetsSounds.soundPaths.put(i, AssetsSoundsAbstract.getSoundPath(i));
                assetsSounds.soundCache.put(i, null);
            }
        }
        // The start assets and positions are ready before the load scene, which is shown without a
        // fade and through a posted runnable.
        singletonInstance.getAssets().loadStartAssets();
        singleton.getPositions().init();
        setNewScreen(SceneType.SCENE_LOAD, false);
    }

    /**
     * Defaults to deferring the scene display through Gdx.app.postRunnable.
     */
    public final void setNewScreen(SceneType sceneType, boolean async) {
        setNewScreen(sceneType, async, true);
    }

    /**
     * The old screen is disposed first; if gating yields no scene type, the call returns before
     * any asset work, leaving the old screen disposed.
     */
    public final void setNewScreen(SceneType sceneType, boolean async, boolean runPostRunnable) {
        // screen is the Game field; on the first call from create it is still null.
        if (screen != null) {
            disposeScreen();
        }
        // Only the two game scenes pass through ad and trial gating, which may swap them for
        // another scene.
        if (sceneType == SceneType.SCENE_GAME || sceneType == SceneType.SCENE_GAME_GRAVITY) {
            sceneType = checkGameScreen(sceneType);
        }
        if (sceneType == null) {
            return;
        }
        SingletonAbstract singletonInstance = singleton;
        // On each scene change the style purchases are rechecked and the stored imago and
        // background style indices are applied again.
        singletonInstance.getPurchases().checkStylePurchases();
        singletonInstance.getAssets().changeImagoStyle((Integer) PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO));
        singletonInstance.getAssets().changeBackgroundStyle((Integer) PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND));

        AssetsAbstract assets = getSingleton().getAssets();
        AssetManager assetManager = assets.assetManager;
        boolean texturesLoading = false;
        // Without an AssetManager no packs are loaded or unloaded, texturesLoading becomes false
        // and the scene shows without waiting.
        if (assetManager != null) {
            TexturePoolAbstract texturePool = assets.texturePool;
            // collect the texture packs the new scene needs
            Array<String> neededPaths = new Array<>(16);
            // The load scene gets only its scene-specific packs and pending extra packs, not the
            // permanent ones.
            if (sceneType != SceneType.SCENE_LOAD) {
                Array permanentPaths = texturePool.packs;
                if (permanentPaths.size > 0) {
                    for (Object path : permanentPaths) {
                        neededPaths.add(texturePool.getPath((TexturePoolAbstract.PackPath) path));
                    }
                }
            }
            ObjectMap scenePaths = texturePool.extraMap;
            if (scenePaths.containsKey(sceneType)) {
                TexturePoolAbstract.PackPath[] paths = (TexturePoolAbstract.PackPath[]) scenePaths.get(sceneType);
                for (TexturePoolAbstract.PackPath path : paths) {
                    neededPaths.add(texturePool.getPath(path));
                }
            }
            // Packs listed in loadedPacks are kept for this one change only, since the list is
            // cleared right after being copied.
            Array extraPaths = texturePool.loadedPacks;
            if (extraPaths.size > 0) {
                neededPaths.addAll(extraPaths);
            }
            extraPaths.clear();

            // unload texture packs that are no longer needed
            SingletonAbstract poolSingleton = texturePool.singleton;
            // An asset is unloaded only if it is one of the pack files mapped in pathOverrides and
            // the new scene does not need it; other assets stay loaded.
            for (String assetName : poolSingleton.getAssets().assetManager.getAssetNames()) {
                ObjectMap packPaths = texturePool.pathOverrides;
                // findKey with identity false compares values with equals, so a different String
                // instance with the same text still matches.
                if (packPaths.findKey(assetName, false) != null
                        && !neededPaths.contains(assetName, false)) {
                    // Every PackPath mapping to the unloaded file has its region, texture and
                    // atlas caches emptied, so no cached object from the unloaded file is handed
                    // out afterwards.
                    poolSingleton.getAssets().unload(assetName);
                    for (Object element : packPaths) {
                        ObjectMap.Entry entry = (ObjectMap.Entry) element;
                        if (((String) entry.value).equals(assetName)) {
                            TexturePoolAbstract.PackPath packPath = (TexturePoolAbstract.PackPath) entry.key;
                            ((ObjectMap) texturePool.regionCache.get(packPath)).clear();
                            ((ObjectMap) texturePool.textureCache.get(packPath)).clear();
                            ((ObjectMap) texturePool.atlasCache.get(packPath)).clear();
                        }
                    }
                }
            }

            // A false result from loadTexture marks loading as pending; with three needed paths
            // where one returns false, texturesLoading ends up true and showing waits.
            if (neededPaths.size > 0) {
                for (String path : neededPaths) {
                    if (!poolSingleton.getAssets().loadTexture(path)) {
                        texturesLoading = true;
                    }
                }
            }
            // The load scene blocks until queued assets finish, but the scene still waits until
            // render clears the flag.
            if (sceneType == SceneType.SCENE_LOAD) {
                assetManager.finishLoading();
            }
        }
        // Static flag shared with scheduleShowScene, which reads it, and render, which clears it.
        SingletonAbstract.texturesLoading = texturesLoading;

        SceneType finalSceneType = sceneType;
        // With runPostRunnable true, showing is queued for the render thread's next runnable pass;
        // with false it starts within this call.
        if (runPostRunnable) {
            Gdx.app.postRunnable(() -> scheduleShowScene(finalSceneType, async));
        } else {
            scheduleShowScene(finalSceneType, async);
        }
    }

    /**
     * Ad-free players get the scene unchanged and the ad counter is not touched.
     */
    public final SceneType checkGameScreen(SceneType sceneType) {
        SingletonAbstract singletonInstance = singleton;
        if (singletonInstance.getPurchases().isAdfree()) {
            return sceneType;
        } else {
            // The counter is incremented every call, but the thresholds below test the value from
            // before the increment.
            int adCounter = PrefsAbstract.adCounter;
            PrefsAbstract.adCounter = adCounter + 1;
            // Trial takes priority over ads: every gated game start in trial mode counts a trial
            // and goes to the trial scene.
            if (singletonInstance.getPurchases().isTrial()) {
                int screenHeight = SingletonAbstract.screenHeight;
                PrefsAbstract.trialCounter++;
                return SceneType.SCENE_TRIAL;
            } else if (adCounter >= ADCONDS.ASK_CONSENT.value) {
                // When ads cannot be shown yet, the counter is reset and the consent scene opens,
                // remembering the requested scene to continue to.
                if (!singletonInstance.getAdHandler().canShowAds()) {
                    PrefsAbstract.adCounter = ADCONDS.RESET.value;
                    ScreenConsentAbstract.nextScene = sceneType;
                    return SceneType.SCENE_CONSENT;
                } else if (adCounter >= ADCONDS.SHOW_INTERSTIAL.value) {
                    PrefsAbstract.adCounter = ADCONDS.RESET.value;
                    ScreenInterstitial.nextScene = sceneType;
                    return SceneType.SCENE_INTERSTITIAL;
                }
            }
            return sceneType;
        }
    }

    // waits until the textures of the new scene are loaded
    public final void scheduleShowScene(SceneType sceneType, boolean async) {
        // While textures are loading, this retries about every 33 ms through a Timer until render
        // clears the flag.
        if (!SingletonAbstract.texturesLoading) {
            showScene(sceneType, async);
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    scheduleShowScene(sceneType, async);
                }

            }, 0.033f);
        }
    }

    public final void showScene(SceneType sceneType, boolean async) {
        switch (sceneType) {
            // Falls through: an instant game start shows the normal game, and the rewritten type
            // is what loadCacheObjects and fadeIn receive.
            case SCENE_GAME_INSTANTLY:
                sceneType = ScreenAbstract.SceneType.SCENE_GAME;
            case SCENE_GAME:
                showGame();
                break;
            case SCENE_GAME_GRAVITY:
                setGameScreenPhysics();
                break;
            case SCENE_TUTORIAL:
                showTutorial();
                break;
            case SCENE_CREDITS:
                showCredits();
                break;
            case SCENE_HIGHSCORE:
                showHighscore();
                break;
            case SCENE_CHECKSCORES:
                showCheckScores();
                break;
            case SCENE_OPTIONS:
                showOptions();
                break;
            case SCENE_PURCHASE:
                showPurchase();
                break;
            case SCENE_STYLES:
                showStyles();
                break;
            case SCENE_TIPS:
                showTips();
                break;
            case SCENE_CONSENT:
                // Continues to the scene that checkGameScreen stored before redirecting here.
                showConsent(ScreenConsentAbstract.nextScene);
                break;
            case SCENE_LOAD:
                showLoadScreen();
                break;
            case SCENE_PROMOTION:
                showPromotion();
                break;
            case SCENE_TRIAL:
                showTrial();
                break;
            case SCENE_TEST:
                // The test scene starts from a main stage with all actors removed.
                mainStage.clear();
                showTestScreen();
                break;
            case SCENE_SCREENSHOTFUNKTIONSGRAFIK:
                showScreenshotGraphics();
                break;
            case SCENE_SCREENSHOTTITLE:
                showScreenshotTitle();
                break;
            case SCENE_INTERSTITIAL:
                // Built here directly instead of through a subclass method; setScreen records it
                // as currentScreen.
                setScreen(new ScreenInterstitial(this));
                break;
            default:
                // Scene types without a case land in the overridable hook, which by default shows
                // the fallback screen.
                otherScreenTypes(sceneType);
                break;
        }
        SingletonAbstract singleton = this.singleton;
        singleton.getAssets().loadCacheObjects(sceneType);
        // The chain is rebuilt for each scene: message box, then debug stage, then main stage,
        // then the screen; the multiplexer offers each event in that order until one handles it.
        inputMultiplexer.clear();
        if (singleton.getMessageBox() != null) {
            inputMultiplexer.addProcessor(singleton.getMessageBox());
        }
        if (singleton.getHasiDebug().isDebug()) {
            inputMultiplexer.addProcessor(singleton.getHasiDebug().getStage());
        }
        inputMultiplexer.addProcessor(mainStage);
        inputMultiplexer.addProcessor(currentScreen);
        Gdx.input.setInputProcessor(inputMultiplexer);

        final SceneType finalSceneType = sceneType;
        // The fade-in is posted after the new screen is in place and runs only for async changes,
        // so create's load scene appears without one.
        Gdx.app.postRunnable(() -> {
            if (async) {
                fadeIn(finalSceneType);
            }
        });
    }

    /**
     * Wraps an async scene change for code that takes a Runnable.
     */
    public final Runnable setNewScreenRunnable(SceneType sceneType) {
        return () -> setNewScreen(sceneType, true);
    }

    /**
     * The transition is left to the subclass fadeOut, which receives the target scene.
     */
    public final void showNewScreenWithTransition(SceneType sceneType) {
        fadeOut(sceneType);
    }

    /**
     * setNewScreen calls this only when a screen is set.
     */
    public void disposeScreen() {
        screen.dispose();
    }

    public abstract void showFallbackScreen();

    public abstract void showLoadScreen();

    /** Builds what the menu and the screen transitions need once the assets are loaded. */
    public abstract void showMainMenu();

    @Override
    public void setScreen(Screen screen) {
        // Any screen passed in must be a ScreenAbstract, or the cast throws ClassCastException
        // before the screen changes.
        currentScreen = (ScreenAbstract) screen;
        super.setScreen(screen);
    }

    /**
     * Overridable hook for scene types that showScene does not handle.
     */
    public void otherScreenTypes(SceneType sceneType) {
        showFallbackScreen();
    }

    public abstract void showOptions();

    public abstract void showPurchase();

    public abstract void showStyles();

    public abstract void showTests();

    public abstract void showScreenshotGraphics();

    public abstract void showScreenshotTitle();

    public abstract void showPromotion();

    public abstract void showTrial();

    public abstract void showTestScreen();

    public abstract void showCredits();

    public abstract void showTutorial();

    public abstract void showTips();

    public abstract void showHighscore();

    public abstract void showCheckScores();

    public abstract void showGame();

    public abstract void setGameScreenPhysics();

    public abstract void showConsent(SceneType sceneType);

    @Override
    public void render() {
        // After dispose nothing is cleared or drawn.
        if (disposed) {
            return;
        }
        // The clear color comes from the assets each frame, so a background style change shows on
        // the next frame.
        Gdx.gl.glClearColor(singleton.getAssets().getBackgroundColor().r, singleton.getAssets().getBackgroundColor().g, singleton.getAssets().getBackgroundColor().b, singleton.getAssets().getBackgroundColor().a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // super.render is what renders the active screen, so a hidden screen is skipped while the
        // overlays below still draw.
        if (currentScreen != null && !currentScreen.hidden) {
            super.render(); //important!
        }
        // Drawing order puts the overlay over the screen, the message box over the overlay and the
        // debug view on top.
        if (overlayVisible && overlayStage != null) {
            overlayStage.act(Gdx.graphics.getDeltaTime());
            overlayStage.draw();
        }
        SingletonAbstract singleton = this.singleton;
        if (messageBoxVisible && singleton.getMessageBox() != null) {
            singleton.getMessageBox().act(Gdx.graphics.getDeltaTime());
            singleton.getMessageBox().draw();
        }
        if (singleton.getHasiDebug().isDebug()) {
            singleton.getHasiDebug().draw();
        }
        // Clearing the flag here is what lets scheduleShowScene's polling show the waiting scene,
        // once getUpdate returns true.
        if (SingletonAbstract.texturesLoading && singleton.getAssets().getUpdate()) {
            SingletonAbstract.texturesLoading = false;
        }
    }

    /**
     * super.resize forwards the size to the active screen; the debug stage is rebuilt for the new
     * size.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        SingletonAbstract singleton = this.singleton;
        if (singleton.getHasiDebug().isDebug()) {
            singleton.getHasiDebug().rebuildStage();
        }
    }

    @Override
    public final void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        // Prefs are saved on every pause, skipped if none exist.
        SingletonAbstract singletonInstance = singleton;
        if (singletonInstance.getPrefs() != null) {
            singletonInstance.getPrefs().saveData();
        }
        super.pause();
    }

    @Override
    public void dispose() {
        // Guards against running the release steps twice.
        if (disposed) {
            return;
        }
        disposed = true;
        SingletonAbstract singleton = this.singleton;
        // Sounds are released first, passing the current sound setting.
        singleton.getSounds().release(PrefsAbstract.soundEnabled);
        // Game.dispose hides the active screen before the shared resources below are released.
        super.dispose();
        // The static shader map is emptied after disposing each program, so later lookups cannot
        // return a disposed program.
        ObjectMap<String, ShaderProgram> shaders = Shaders.shaders;
        if (shaders.size > 0) {
            for (ObjectMap.Entry<String, ShaderProgram> entry : shaders) {
                ShaderProgram shaderProg = entry.value;
                if (shaderProg != null) {
                    shaderProg.dispose();
                }
            }
            shaders.clear();
        }
        singleton.getHasiDebug().dispose();
        if (overlayStage != null) {
            overlayStage.dispose();
        }
        if (mainStage != null) {
            mainStage.dispose();
        }
        if (singleton.getMessageBox() != null) {
            singleton.getMessageBox().dispose();
        }
        if (singleton.getAssets() != null) {
            singleton.getAssets().dispose();
        }
        if (singleton.getPurchases() != null) {
            singleton.getPurchases().dispose();
        }
        // mainStage was built with this external batch, and a Stage does not dispose a batch it
        // was given, so it is released separately and set to null.
        if (spriteBatch != null) {
            spriteBatch.dispose();
            spriteBatch = null;
        }
        removeGestureDetector();
    }

    /**
     * Subclasses supply the fade effects; showScene calls fadeIn for async changes, and
     * showNewScreenWithTransition calls fadeOut.
     */
    public abstract void fadeIn(SceneType sceneType);

    public abstract void fadeOut(SceneType sceneType);

}
