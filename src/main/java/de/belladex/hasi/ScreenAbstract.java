/*
 * Base for every screen: it renders one stage, blocks taps on it until the scene is fully shown,
 * and turns the back or escape key into goBack or an app exit. render calls screenTransitionFinish
 * on the first frame where the game's overlay is gone, which enables the stage's root again.
 * goBack and subclasses disable the root before switching screens. A screen either shares the
 * game's main stage or owns a stage, which only it disposes.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Base of every screen: acts and draws its stage, takes the back key, and tells the screen when the
 * fade-in of a scene change has finished.
 */
public abstract class ScreenAbstract implements Screen, InputProcessor {

    public enum SceneType {
        SCENE_LOAD, SCENE_MENU, SCENE_GAME, SCENE_GAME_GRAVITY, SCENE_GAME_INSTANTLY, SCENE_TUTORIAL, SCENE_BONUS,
        SCENE_CREDITS, SCENE_HIGHSCORE, SCENE_CHECKSCORES, SCENE_OPTIONS, SCENE_PURCHASE, SCENE_STYLES, SCENE_TIPS,
        SCENE_CONSENT, SCENE_INTERSTITIAL, SCENE_PROMOTION, SCENE_TRIAL, SCENE_TEST, SCENE_SCREENSHOTFUNKTIONSGRAFIK,
        SCENE_SCREENSHOTTITLE
    }

    public final GameAbstract game;
    public final SingletonAbstract singleton;
    /** The game's main stage, or a stage of its own that this screen disposes. */
    public final Stage stage;
    public SceneType sceneType;
    /**
     * Follows show and hide of the Screen lifecycle.
     */
    public boolean hidden;
    /**
     * Mirrors the root's touchability, so isTouchable answers without asking the stage.
     */
    public boolean touchable;
    /** Set once screenTransitionFinish has run. */
    public boolean transitionFinished;

    public ScreenAbstract(GameAbstract game, SceneType sceneType) {
        this(game, game.mainStage, sceneType);
    }

    public ScreenAbstract(GameAbstract game, Stage stage, SceneType sceneType) {
        this.game = game;
        this.singleton = game.getSingleton();
        this.stage = stage;
        this.sceneType = sceneType;
        // a stage of its own is sized to the screen here; the main stage is sized by resize
        if (stage != game.mainStage) {
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }
        // no taps until the scene is shown completely
        setScreenTouchable(false);
    }

    public final void addActor(Actor actor) {
        stage.addActor(actor);
    }

    /** Called once the scene is fully shown: after the fade-in, or on the first frame without one. */
    public void screenTransitionFinish() {
        // The flag is set first so that render does not call this again on the next frame.
        transitionFinished = true;
        setScreenTouchable(true);
    }

    public void setScreenTouchable(boolean touchable) {
        this.touchable = touchable;
        // Disabling the root stops every actor of the stage from receiving taps at once.
        stage.getRoot().setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
    }

    public boolean isTouchable() {
        return touchable;
    }

    /** The back key or the home button: leaves the app from the menu, else goBack. */
    public void touchBackButton() {
        if (sceneType == SceneType.SCENE_MENU) {
            Gdx.app.exit();
        } else {
            goBack();
        }
    }

    /** Back to the menu with a transition. */
    public void goBack() {
        // Disabled first so that a second tap during the fade cannot start another transition.
        setScreenTouchable(false);
        game.showNewScreenWithTransition(SceneType.SCENE_MENU);
    }

    /** Receives the tag of the message box button that was tapped, e.g. "SHOWAWARDS#OK". */
    public void messageReceiver(String message) {
    }

    /** Rebuilds the message box and puts the new one first in the input chain. */
    public void resetMessageBox(GameAbstract game) {
        MessageStageAbstract oldBox = singleton.getMessageBox();
        singleton.resetMessageBox(game);
        MessageStageAbstract newBox = singleton.getMessageBox();
        // The chain stays unchanged when the box was not replaced or the game has no multiplexer.
        if (newBox != null && newBox != oldBox && game.inputMultiplexer != null) {
            if (oldBox != null) {
                game.inputMultiplexer.removeProcessor(oldBox);
            }
            // Index 0 puts the box ahead of every other processor in the chain.
            game.inputMultiplexer.addProcessor(0, newBox);
        }
    }

    @Override
    public void show() {
        hidden = false;
    }

    @Override
    public void render(float delta) {
        // the overlay is visible while a transition fades; once it is gone the scene is shown
        if (!transitionFinished && !game.overlayVisible) {
            screenTransitionFinish();
        }
        // Acting comes before drawing, so this frame's actions are visible at once.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera on the new size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        hidden = true;
    }

    @Override
    public void dispose() {
        // The main stage is only cleared here, because other screens use it after this one.
        stage.clear();
        if (stage != game.mainStage) {
            stage.dispose();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            // The key is consumed even while the screen is not touchable, so during a fade it is
            // ignored rather than passed on down the chain.
            if (isTouchable()) {
                touchBackButton();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returning false leaves touches to the stage or to later processors in the chain.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
