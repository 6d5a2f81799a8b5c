/*
 * Check screen shown after a game. Once the fade-in ends, it ranks the static score against the
 * local highscore list and hands the rank to the subclass's buildScoreText. The player can then
 * change the name through the platform dialog and save, which overwrites the last list entry.
 * Saving or declining sets FINISH and swaps the buttons for new game, highscores and home. Buttons
 * are shown and hidden only through layoutButtons.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Score check after a game: the score's rank in the local highscore list, name entry, saving the
 * score, and the way on to a new game or the highscores.
 */
public abstract class ScreenCheckScoresAbstract extends ScreenAbstract {

    public enum RequestStatus {ONLY_LOCAL, FINISH}

    /** The score of the last game, set before this screen is shown. */
    public static int score;

    public final float VERTICAL_PADDING_TOP;
    /** Every button of the screen in a fixed order; null entries are allowed. */
    public final Array<ExtendedButton> buttons = new Array<>(8);
    public ExtendedButton homeButton, spareButton;
    public ExtendedButtonLabel yesButton, noButton, saveButton, changeNameButton, newGameButton, highscoresButton;
    public ExtendedLabel scoreTitle, scoreText;
    /**
     * Stays ONLY_LOCAL until the check ends; FINISH stops a name change from running checkScores
     * again.
     */
    public RequestStatus requestStatus = RequestStatus.ONLY_LOCAL;
    /**
     * Mirrors whether the change name and save buttons take taps; when it is false, showNameEntry
     * returns at once.
     */
    public boolean inputActive = true;
    /** Rank the score takes in the local list, 1 for the best; -1 when it does not get in. */
    public int localPosition = -1;

    public ScreenCheckScoresAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_CHECKSCORES);
        VERTICAL_PADDING_TOP = SingletonAbstract.scale / 2f;
    }

    public static void setScore(int newScore) {
        score = newScore;
    }

    public int getCurrentScore() {
        return score;
    }

    /** Shows the result of the check; all values -1 mean there is nothing to enter. */
    public abstract void buildScoreText(int scoreLocalPos, int scoreCountryPos, int scoreGlobalPos, int scoreCountryMin, int scoreGlobalMin);

    @Override
    public void screenTransitionFinish() {
        // super runs first, so the stage already takes taps when the result is shown.
        super.screenTransitionFinish();
        checkScores();
    }

    /** Finds the local rank; the score ranks behind every entry with the same or a higher score. */
    public final void checkScores() {
        LocalHighscores scores = singleton.getLocalScores();
        int position = -1;
        // Take entries 500, 300 and 100 with 100 the lowest, and a score of 300: the score gets
        // in, each entry of 300 or more adds one to the start value of 1, and the rank is 3.
        if (score > scores.getLowestScore()) {
            position = 1;
            for (int i = 0; i < scores.highscores.size; i++) {
                if (scores.highscores.get(i).score >= score)
                    position++;
            }
        }
        localPosition = position;
        // Only a local rank is known here, so the country and global values go in as -1.
        buildScoreText(position, -1, -1, -1, -1);
    }

    public void updateLabels() {
        scoreTitle.setText(SingletonAbstract.formatStringNumber(score));
    }

    /** Pops the score title in. */
    public void layoutSubtitle() {
        scoreTitle.setTransform(true);
        scoreTitle.setOrigin(Align.center);
        // Starts at scale 0 about its centre and grows to full size in 0.6 s with a slight
        // overshoot.
        scoreTitle.setScale(0);
        scoreTitle.addAction(Actions.scaleTo(1, 1, 0.6f, Interpolation.swingOut));
    }

    public void setScoreText(String text) {
        scoreText.setText(text);
    }

    /** Shows only the given buttons, spread over the bottom line. */
    public void layoutButtons(ExtendedButton... shown) {
        // Every non-null button is hidden first, so any button not passed in stays hidden.
        for (ExtendedButton button : buttons) {
            if (button != null)
                button.setVisible(false);
        }
        for (ExtendedButton button : shown)
            button.setVisible(true);
        ButtonsAbstract.distributeButtonsEdges(shown);
    }

    public void setInputActive(boolean active) {
        inputActive = active;
        changeNameButton.setTouchable(active ? Touchable.enabled : Touchable.disabled);
        saveButton.setTouchable(active ? Touchable.enabled : Touchable.disabled);
    }

    /** Asks for the player's name in the platform's text input dialog. */
    public void showNameEntry() {
        if (!inputActive)
            return;
        // The buttons are swapped before the dialog opens; cancelling leaves this layout in place.
        layoutButtons(changeNameButton, homeButton);
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(final String text) {
                // the dialog answers on the platform's thread
                Gdx.app.postRunnable(() -> nameEntered(text));
            }

            @Override
            public void canceled() {
            }
        }, singleton.getLocalString("button_change_name"), PrefsAbstract.playerName, "");
    }

    public void nameEntered(String text) {
        // A name that is empty after cleaning and trimming keeps the previous name.
        String name = LocalHighscores.sanitizeName(text).trim();
        if (!name.isEmpty())
            PrefsAbstract.playerName = name;
        // Rechecking rebuilds the score text; after FINISH the text stays as it is.
        if (requestStatus != RequestStatus.FINISH)
            checkScores();
    }

    /** Puts the score into the local list in place of the lowest entry and saves the list. */
    public void saveScore() {
        // Without a rank or a name nothing is stored, but the check still finishes.
        if (localPosition != -1 && !PrefsAbstract.playerName.isEmpty()) {
            LocalHighscores scores = singleton.getLocalScores();
            // The new score overwrites the last entry, then sorting moves it to its place.
            scores.highscores.peek().update(score, PrefsAbstract.playerName);
            scores.highscores.sort();
            scores.save();
            // The preferences are flushed right away, so the score is kept even if the app stops
            // before the next saveData.
            singleton.getPrefs().preferences.flush();
        }
        finishCheck();
    }

    public void finishCheck() {
        requestStatus = RequestStatus.FINISH;
        setInputActive(false);
        layoutButtons(newGameButton, highscoresButton, homeButton);
    }

    /** 0 yes, 1 no, 2 save, 3 change name, 4 new game, 5 highscores. */
    public void buttonAction(int index) {
        // Yes and save do the same thing; any index above 4, not only 5, opens the highscores.
        switch (index) {
            case 0:
            case 2:
                saveScore();
                break;
            case 1:
                finishCheck();
                break;
            case 3:
                showNameEntry();
                break;
            case 4:
                setScreenTouchable(false);
                game.showNewScreenWithTransition(SceneType.SCENE_GAME);
                break;
            default:
                setScreenTouchable(false);
                game.showNewScreenWithTransition(SceneType.SCENE_HIGHSCORE);
                break;
        }
    }
}
