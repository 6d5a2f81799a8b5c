/*
 * Shows the result of a finished game against the local and online score lists and offers to save
 * it. The constructor first folds the game's score into the stored totals. It then creates six
 * label buttons, each bound back to this screen with its own action index, and lays out a title
 * and a tall text area between the headline and the bottom padding. buildScoreText receives the
 * ranks and minimum scores and turns them into the message. It then switches the buttons to name
 * entry, to change-name and save, or to the home button alone when there is no list result.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.ButtonAction;
import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.SingletonAbstract;

import java.util.Iterator;

/** Checks the highscore lists
 *
 */
class ScreenCheckScores extends ScreenCheckScoresAbstract
{
    public ScreenCheckScores(MindSensus game)
    {
        super(game);

        Singleton singleton = Singleton.getInstance();

        // general stats update
        singleton.getPrefs().bestScore = singleton.getPrefs().bestScore + getCurrentScore();
        if(getCurrentScore() > singleton.getPrefs().highScore)
            singleton.getPrefs().highScore = getCurrentScore();

        Actor headline = singleton.screenHelper.getHeadline();
        stage.addActor(singleton.screenHelper.getBackground());
        stage.addActor(headline);

        // Buttons
        homeButton = singleton.getButtons().getHomeButton();
        spareButton = null;
        yesButton = singleton.getButtons().createLabelButton(singleton.getLocalString("yes"));
        // Indices 0 to 5 tell the six buttons apart when their action calls back into this screen.
        yesButton.setSecondCall(new ButtonAction(this, 0));
        noButton = singleton.getButtons().createLabelButton(singleton.getLocalString("no"));
        noButton.setSecondCall(new ButtonAction(this, 1));
        saveButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_save"));
        saveButton.setSecondCall(new ButtonAction(this, 2));
        changeNameButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_change_name"));
        changeNameButton.setSecondCall(new ButtonAction(this, 3));
        newGameButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_newgame"));
        newGameButton.setSecondCall(new ButtonAction(this, 4));
        highscoresButton = singleton.getButtons().createLabelButton(singleton.getLocalStringCheck("button_highscores"));
        highscoresButton.setSecondCall(new ButtonAction(this, 5));

        // Two rows of four buttons. The spare slot is null, so the loop below adds only the
        // non-null buttons to the stage.
        buttons.clear();
        buttons.add(changeNameButton, yesButton, noButton, saveButton);
        buttons.add(newGameButton, highscoresButton, homeButton, spareButton);
        Iterator iterator = buttons.iterator();
        while(iterator.hasNext())
        {
            Actor button = (Actor)iterator.next();
            if(button != null)
                stage.addActor(button);
        }
        // Only the home button is laid out at first, and buildScoreText swaps in other buttons
        // once the result is known.
        layoutButtons(homeButton);

        float headlineY = headline.getY();

        float textScale = singleton.getFonts().getClearFontScale() * 1.25f;
        float lineHeight = singleton.getFonts().getClearTextStyle().font.getLineHeight() * textScale;
        final float padding = ButtonsAbstract.pad;
        float labelWidth = SingletonAbstract.screenWidth - SingletonAbstract.gridSize * 2.0f;

        // Created with placeholder text that updateLabels replaces. Its height is one text line
        // plus the top padding, and it sits two grid units under the headline.
        scoreTitle = new ExtendedLabel("XXX", singleton.getFonts().getClearTextStyle(), labelWidth, lineHeight + VERTICAL_PADDING_TOP, textScale, false, Align.top);
        scoreTitle.setPosition(SingletonAbstract.screenWidth / 2.0f - scoreTitle.getWidth() / 2.0f, headlineY - scoreTitle.getHeight() - SingletonAbstract.gridSize * 2.0f);
        scoreTitle.setTouchable(Touchable.disabled);
        updateLabels();

        // The text area reaches from the bottom padding up to one grid unit below the title. The
        // title must therefore be positioned before this height is computed.
        scoreText = new ExtendedLabel("XXX", singleton.getFonts().getClearTextStyle(), labelWidth, scoreTitle.getY() - padding - SingletonAbstract.gridSize, textScale, true, Align.top);
        scoreText.setPosition(SingletonAbstract.screenWidth / 2.0f - scoreText.getWidth() / 2.0f, padding);
        scoreText.setTouchable(Touchable.disabled);

        stage.addActor(scoreText);
        stage.addActor(scoreTitle);

        layoutSubtitle();

    }

    /** Shows the test if the requested game should be written in the server lists or not
     *
     * @param scoreLocalPos    Position in local list PlayServices. Is -1 if there's no success
     * @param scoreCountryPos  Position in country list of PlayServices. Is -1 if there's no success
     * @param scoreGlobalPos   Position in global list of PlayServices. Is -1 if there's no success
     * @param scoreCountryMin  Minimum score to get into country list
     * @param scoreGlobalMin   Minimum score to get into global list
     */
    @Override
    public void buildScoreText(int scoreLocalPos, int scoreCountryPos, int scoreGlobalPos, int scoreCountryMin, int scoreGlobalMin)
    {
        boolean finish = false;

        StringBuilder builder = new StringBuilder();
        // All five values at -1 means there is no list result. The screen then finishes with only
        // the home button, input turned off, and an empty text.
        if(scoreLocalPos == -1 && scoreCountryPos == -1 && scoreGlobalPos == -1 && scoreCountryMin == -1 && scoreGlobalMin == -1)
        {
            finish = true;
        }
        else
        {
            builder.append(singleton.getLocalString("score_base")).append("\n");
            if(scoreLocalPos != -1)
                builder.append(singleton.getLocalString("score_rank_local").replace("$POSITION$", String.valueOf(scoreLocalPos))).append("\n");
            if(scoreCountryPos != -1)
                builder.append(singleton.getLocalString("score_rank_country").replace("$POSITION$", String.valueOf(scoreCountryPos))).append("\n");
            if(scoreGlobalPos != -1)
                builder.append(singleton.getLocalString("score_rank_global").replace("$POSITION$", String.valueOf(scoreGlobalPos))).append("\n");


            // Minimum-score hints appear only when online lists were requested. Each missing rank
            // asks for the lowest listed score plus one, e.g. a country minimum of 4999 asks for
            // 5000.
            if(requestStatus != RequestStatus.ONLY_LOCAL)
            {
                // add local list test results
                if(scoreLocalPos == -1 || scoreCountryPos == -1 || scoreGlobalPos == -1)
                {
                    builder.append("\n").append(singleton.getLocalString("min_points")).append("\n");
                }

                if(scoreLocalPos == -1)
                    builder.append(singleton.getLocalString("min_points_local").replace("$POINTS$", SingletonAbstract.formatStringNumber(singleton.getLocalScores().getLowestScore() + 1))).append("\n");
                if(scoreCountryPos == -1)
                    builder.append(singleton.getLocalString("min_points_country").replace("$POINTS$", SingletonAbstract.formatStringNumber(scoreCountryMin + 1))).append("\n");
                if(scoreGlobalPos == -1)
                    builder.append(singleton.getLocalString("min_points_global").replace("$POINTS$", SingletonAbstract.formatStringNumber(scoreGlobalMin + 1))).append("\n");

            }


            // still have a name for input?
            if(PrefsAbstract.playerName.isEmpty())
            {
                // Without a stored player name the text ends with a prompt and the name entry
                // opens. Otherwise the change-name, save and home buttons are offered.
                builder.append("\n");
                builder.append(singleton.getLocalString("enter_name"));
                showNameEntry();
            }
            else
                layoutButtons(changeNameButton, saveButton, homeButton);
        }

        if(finish)
        {
            requestStatus = RequestStatus.FINISH;
            layoutButtons(homeButton);
            setInputActive(false);
        }

        // The text is set on both paths, so a finished result also replaces any earlier message
        // with an empty one.
        setScoreText(builder.toString());

    }

}
