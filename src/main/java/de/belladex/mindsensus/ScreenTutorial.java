/*
 * Tutorial screen that layers a text label and a home button over a background and embeds a game
 * screen playing a fixed card sequence. The embedded game has its own stage, which render acts and
 * draws after this screen's, so it appears on top. When the transition in finishes, a TutorialStep
 * with code 7 is scheduled after 1.5 s. Text changes go through changeText, which swaps the label
 * text midway through an animation using MenuActionRunnable code 2.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

class ScreenTutorial extends ScreenAbstract {
    public final ExtendedButton homeButton;
    public final Singleton singleton = Singleton.getInstance();
    public final ExtendedLabel tutorialLabel;
    public ScreenGame gameScreen;

    public ScreenTutorial(MindSensus mindSensus) {
        super(mindSensus, SceneType.SCENE_TUTORIAL);

        float screenHeight = SingletonAbstract.screenHeight;
        float paddingTop = SingletonAbstract.scale * 2.5f;
        float labelHeight = screenHeight * 0.8f;
        float labelWidth = SingletonAbstract.screenWidth / 1.1f;
        float fontScale = paddingTop / singleton.getFonts().getClearTextStyle().font.getLineHeight();
        homeButton = singleton.getButtons().getGameHomeButton();

        // The size arguments are 1/1.1 of the screen width and screenHeight minus 80 % of it, e.g.
        // 240 for a screen 1200 high; the text is replaced later through changeText.
        tutorialLabel = new ExtendedLabel(singleton.getLocalString("A\nA\nA"), singleton.getFonts().getClearTextStyle()
                , labelWidth, screenHeight - labelHeight, fontScale, true);
        tutorialLabel.setAlignment(Align.top);
        // The label is centred horizontally, with its top edge one home-button height below the
        // top of the screen.
        tutorialLabel.setPosition(SingletonAbstract.screenWidth / 2.0f - tutorialLabel.getWidth() / 2, SingletonAbstract.screenHeight - homeButton.getHeight() - tutorialLabel.getHeight());
        tutorialLabel.setColor(Color.RED);
        Image bgImage = new Image(singleton.getAssets().getRegion("background"));
        bgImage.setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);

        addActor(bgImage);
        addActor(tutorialLabel);
        addActor(homeButton);

        // The embedded game runs in EXPERT mode on its own ScreenViewport stage. Its scripted
        // sequence, correct index and score goal are set right after construction. Its home button
        // is removed, so only this screen's button shows.
        gameScreen = new ScreenGame(mindSensus, new Stage(new ScreenViewport()), true, Singleton.GAME_MODUS.EXPERT, 0, 12, -1, 0, -1, -1);
        gameScreen.sequence = new int[]{2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1};
        gameScreen.correctIndex = 0;
        gameScreen.scoreToGoal = 9400;
        gameScreen.homeButton.remove();
    }


    @Override
    public void dispose() {
        if (gameScreen != null) {
            gameScreen.dispose();
            gameScreen = null;
        }
    }

    @Override
    public void goBack() {
        // Clearing the root's actions first stops a pending delayed TutorialStep from firing after
        // the stage is emptied and the menu is set.
        stage.getRoot().clearActions();
        stage.clear();
        game.setNewScreen(SceneType.SCENE_MENU, false);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // gameScreen is null after dispose, so this check keeps render from using a released
        // screen.
        if (gameScreen != null) {
            gameScreen.stage.act(delta);
            gameScreen.stage.draw();
        }
    }


    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();

        // gameScreen is used without a null check, so this must not run after dispose.
        gameScreen.screenTransitionFinish();

        stage.addAction(Actions.delay(1.5f, Actions.run(new TutorialStep(this, 7))));
    }

    /**
     * Fades the label out, swaps in the given text and fades it back in.
     *
     * @param text Text to change.
     */
    public final void changeText(String text) {
        singleton.getSounds().playDropSound();

        // Transform is on only while the label scales and is turned off at the end. The text is
        // replaced after the 0.25 s fade-out and shrink, while the label is invisible. The fade-in
        // then takes 0.25 s, and the scale back to 1 takes 0.8 s.
        SequenceAction action = Actions.sequence(
                ExtendedActions.actionSetTransform(true),
                Actions
                        .parallel(
                                Actions.fadeOut(0.25f),
                                Actions.scaleTo(0.8f, 0.8f, 0.25f)),
                Actions.run(new MenuActionRunnable(this, text, 2)),
                Actions.parallel(
                        Actions.fadeIn(0.25f),
                        Actions.scaleTo(1f, 1f, 0.8f, Interpolation.pow2In)),
                ExtendedActions.actionSetTransform(false));


        tutorialLabel.addAction(action);
    }

}
