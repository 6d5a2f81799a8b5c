/*
 * Shows a bonus notice through the game's score layer. run() places the score text centred
 * horizontally just below the bonus button and swaps in the localized bonus string. It then
 * animates that text in after a short delay.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.SingletonAbstract;

public final class BonusRunnable implements java.lang.Runnable {
    public final ScreenGame game;
    public final Image bonusButton;
    public final float bonusButtonSize;

    public BonusRunnable(ScreenGame game, Image bonusButton, float bonusButtonSize) {
        this.game = game;
        this.bonusButton = bonusButton;
        this.bonusButtonSize = bonusButtonSize;
    }

    @Override
    public void run() {
        float posX = SingletonAbstract.screenWidth / 2.0f;
        float posY = bonusButton.getY();
        // The text sits bonusButtonSize / 6 below the button's y; a bonusButtonSize of 60 gives 10.
        float shiftY = bonusButtonSize / 6;

        LayerScore score = game.scoreLayer;
        score.showScore(posX, posY - shiftY, true);
        Container<Label> scoreContainer = score.scoreContainer;
        scoreContainer.getActor().setText(score.singleton.getLocalString("bonus_got"));
        scoreContainer.getActor().setAlignment(Align.center);
        // Starting at scale 0 lets the delayed scaleTo grow the text to full size while it fades
        // in and out.
        scoreContainer.setScale(0);
        // After 0.5 s, a 1 s fade-in and a 1 s fade-out run alongside a 2 s pow2Out scale, so the
        // whole effect ends 2.5 s after run() is called.
        scoreContainer.addAction(Actions.delay(0.5f, Actions.parallel(Actions.sequence(Actions.fadeIn(1), Actions.fadeOut(1)), Actions.scaleTo(1, 1, 2, Interpolation.pow2Out))));
    }
}
