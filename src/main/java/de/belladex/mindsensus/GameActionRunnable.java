/*
 * Performs one step of the game screen's timed sequences, selected by an integer. The steps fade
 * out the score layer, go back, play the slide or drop sound, refresh the scores, build a round,
 * or finish the step.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.TimeUtils;

public final class GameActionRunnable implements java.lang.Runnable {
    public final int choice;
    public final ScreenGame game;

    public GameActionRunnable(ScreenGame game, int choice) {
        this.choice = choice;
        this.game = game;
    }

    @Override
    public void run() {
        switch (choice) {
            case 0:
                game.scoreLayer.addAction(Actions.alpha(0, .75f));
                break;
            case 1:
                game.goBack();
                break;
            case 2:
                game.singleton.getSounds().playCardSlideSound(true);
                break;
            case 3:
                game.scoreLayer.updateScores();
                game.scoreLayer.scoreContainer.addAction(Actions.fadeOut(0.2f));
                break;
            case 4:
                game.buildRound();
                break;
            case 5:
                game.singleton.getSounds().playDropSound();
                break;
            default:
                game.inputLocked = false;
                // startTime becomes the current time minus its old value; if it held 4000 and now
                // is 5500, it becomes 1500.
                game.startTime = TimeUtils.millis() - game.startTime;
        }
    }
}
