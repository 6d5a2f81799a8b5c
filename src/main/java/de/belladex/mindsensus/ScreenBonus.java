/*
 * Builds the bonus screen. A title shows the best single score and the running total, and below it
 * a scrolling list holds a hint and then one entry for each level slot from -1 to the end of the
 * level table. Each entry has a small preview card on the left and wrapped text on the right. A
 * locked slot gets a blank card with a large question mark, and an unlocked mode milestone gets
 * its mode name drawn diagonally across a blank card. Unlock state comes from comparing each
 * level's number with the unlocked level, and the scores in the texts come from the stored
 * preferences.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;


/** Shows the bonus level information.
 *
 */
class ScreenBonus extends ScreenAbstract
{
    public ScreenBonus(MindSensus game)
    {
        super(game, ScreenAbstract.SceneType.SCENE_BONUS);

        Singleton singleton = Singleton.getInstance();

        float actorWidth = ButtonsAbstract.buttonBounds.width;
        // The stored high score is the best single game, and bestScore is the sum of all games,
        // since ScreenCheckScores adds each result to it. Both feed the texts for locked levels
        // below.
        int currentScore = singleton.getPrefs().highScore;
        int totalScore = singleton.getPrefs().bestScore;
        int unlockedLevel = singleton.levelInfo.getUnlockedLevel();

        // background
        Image background = singleton.screenHelper.getBackground();

        Actor headline = singleton.screenHelper.getHeadline();

        // The localized text must contain a # separator. Part 0 becomes the large title line and
        // part 1 the smaller line below it, and a text without # would make index 1 fail.
        String[] headlineStrings = singleton.getLocalString("pointsheadline")
                .replace("$POINTSBEST$", String.valueOf(singleton.getPrefs().highScore))
                .replace("$POINTSTOTAL$", String.valueOf(singleton.getPrefs().bestScore))
                .split("#");

        // The scale makes the title line three tiles high whatever the font size. For example,
        // gridSize 20 and line height 40 give a scale of 1.5.
        float levelTitleScale = SingletonAbstract.gridSize * 3.0f / singleton.getFonts().getStandardTextStyle().font.getLineHeight();
        ExtendedLabel bestGameLabel = new ExtendedLabel(headlineStrings[0], singleton.getFonts().getStandardTextStyle(), levelTitleScale, false);
        bestGameLabel.shrinkSize();
        bestGameLabel.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Centered horizontally, with its top edge 1.25 grid units above the bottom of the
        // headline.
        bestGameLabel.setPosition(SingletonAbstract.screenWidth / 2.0f - bestGameLabel.getWidth() / 2.0f, headline.getY() - bestGameLabel.getHeight() + SingletonAbstract.gridSize * 1.25f);

        // Same font at 60 percent of the title scale, so with the example scale 1.5 this line
        // draws at 0.9.
        ExtendedLabel allGamesLabel = new ExtendedLabel(headlineStrings[1], singleton.getFonts().getStandardTextStyle(), levelTitleScale * 0.6f, false);
        // Starts fully transparent, and the fade-in at the end of the constructor makes it appear.
        allGamesLabel.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Adds half a grid unit of height and lifts the inner text by the same amount, which
        // leaves an empty margin under the text. This label's Y later becomes the top edge of the
        // scroll list.
        allGamesLabel.setHeight(allGamesLabel.getHeight() + SingletonAbstract.gridSize / 2.0f);
        allGamesLabel.textLabel.setPosition(0, SingletonAbstract.gridSize / 2.0f);
        allGamesLabel.setPosition(SingletonAbstract.screenWidth / 2.0f - allGamesLabel.getWidth() / 2.0f, bestGameLabel.getY() - allGamesLabel.getHeight());

        stage.addActor(background);
        stage.addActor(headline);
        stage.addActor(bestGameLabel);
        stage.addActor(allGamesLabel);

        // Every preview card is eight grid units square, e.g. 160 pixels for gridSize 20.
        final float CARD_HEIGHT = SingletonAbstract.gridSize * 8.0f;

        // Text scale that fits three and a half lines into one card height. With a 160 card and a
        // line height of 40 it is 160 / 3.5 / 40 ≈ 1.14.
        final float TEXT_SCALE = CARD_HEIGHT / 3.5f / singleton.getFonts().getStandardTextStyle().font.getLineHeight();

        // actor group for all cards and text
        Array<Actor> actors = new Array<Actor>(singleton.levelInfo.levels.length);

        // The hint spans the full button width at 80 percent of the card text scale and is the
        // first item in the scroll list.
        Actor hint = new ExtendedLabel(singleton.getLocalString("awardhint"), singleton.getFonts().getStandardTextStyle(), ButtonsAbstract.buttonBounds.width, 0.0f, TEXT_SCALE * 0.8f, true, Align.left);
        actors.add(hint);

        // Slot -1 is the novice entry shown before the real levels, so the loop makes
        // levels.length + 1 entries. Every index into levels must be guarded by level >= 0 or by a
        // case label.
        for(int level = -1; level < singleton.levelInfo.levels.length; level++)
        {
            String levelName = singleton.getLocalString("bonuscard");
            // Random seed from 0 to 1000 (MathUtils bounds are inclusive), so the preview cards
            // differ each time the screen opens.
            long seed = MathUtils.random(1000);

            if(level > -1 && singleton.levelInfo.levels[level].level > unlockedLevel)
            {
                levelName = singleton.getLocalString("bonuscard");
            }

            // A null card is replaced by a blank card after the switch. modus decides the overlay:
            // empty means no overlay, "?" means a locked slot, and any other text is a mode name
            // drawn diagonally.
            Card card = null;
            String modus;
            switch(level)
            {
                case -1: levelName = singleton.getLocalString("bonusnovice");
                    modus = singleton.getLocalString("menu_game_novice");
                    break;
                case 0:
                    card = new CardPosition(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                    modus = "";
                    break;
                case 1:
                    card = new CardColor(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                    modus = "";
                    break;
                case 2:
                    // Built in ADEPT mode, unlike its neighbours. The copy below needs
                    // targetPoints to hold at least as many entries as startPoints.
                    CardForm cf = new CardForm(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.ADEPT, false);
                    // show the card in its final state
                    System.arraycopy(cf.targetPoints, 0, cf.startPoints, 0, cf.startPoints.length);
                    card = cf;
                    modus = "";
                    break;
                case 3:
                    // From here on, card slots show their preview only once the unlocked level
                    // reaches the slot's level number. Otherwise the slot keeps a blank card with
                    // a question mark.
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardLines(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.ADEPT);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                // Mode milestone slots never get a preview card. While locked they show the
                // preview text with "?", and once unlocked they show the mode description and the
                // localized mode name.
                case 4: levelName = singleton.getLocalString("bonusmodepreview");
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        levelName = singleton.getLocalString("bonusadept");
                        modus = singleton.getLocalString("menu_game_adept");
                    }
                    else
                        modus = "?";
                    break;
                case 5:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardRows(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, null, false);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 6:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardMuster(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, null, false);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 7: levelName = singleton.getLocalString("bonusmodepreview");
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        levelName = singleton.getLocalString("bonusexpert");
                        modus = singleton.getLocalString("menu_game_expert");
                    }
                    else
                        modus = "?";
                    break;
                case 8:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardColorBlock(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 9:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardTruchet(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 10: levelName = singleton.getLocalString("bonusmodepreview");
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        levelName = singleton.getLocalString("bonusmaster");
                        modus = singleton.getLocalString("menu_game_master");
                    }
                    else
                        modus = "?";
                    break;
                case 11:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardTruchetTriangle(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 12:
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        card = new CardRunes(0, 0, CARD_HEIGHT, seed, Singleton.GAME_MODUS.EXPERT, -1L);
                        modus = "";
                    }
                    else
                        modus = "?";
                    break;
                case 13: levelName = singleton.getLocalString("bonusmodepreview");
                    if(unlockedLevel >= singleton.levelInfo.levels[level].level)
                    {
                        levelName = singleton.getLocalString("bonusultimate");
                        modus = singleton.getLocalString("menu_game_ultimate");
                    }
                    else
                        modus = "?";
                    break;
                // Any slot past index 13 shows a blank card with a question mark.
                default:
                    modus = "?";
                    break;
            }

            if(card == null)
            {
                card = new CardBlank(0, 0, CARD_HEIGHT);
            }

            // Begin build
            Group group = new Group();
            // The group starts at card height and grows later if the text is taller.
            group.setSize(actorWidth, CARD_HEIGHT);
            group.addActor(card.group); // add the back cards first, would be over painted by main cards

            // text
            String adText = singleton.getLocalString("bonus_unlocked");
            // Only real levels with unlockWins above zero can show the requirement text. The
            // novice slot and levels needing no wins keep the unlocked text.
            if(level >= 0)
            {
                int reqWonGames = singleton.levelInfo.levels[level].unlockWins;
                if(reqWonGames > 0)
                {
                    // locked
                    if(unlockedLevel < singleton.levelInfo.levels[level].level)
                    {
                        // Fills in how far the player is from unlocking. For example, unlockScore
                        // 5000 with a total of 3200 puts 1800 into $DIFFPOINTSALL$, and unlockWins
                        // 10 with a high score of 4 puts 6 into $DIFFPOINTS$.
                        adText = singleton.getLocalString("bonusheadline_notreached")
                                .replace("$DIFFPOINTSALL$", SingletonAbstract.formatStringNumber(singleton.levelInfo.levels[level].unlockScore - totalScore))
                                .replace("$DIFFPOINTS$", SingletonAbstract.formatStringNumber(reqWonGames - currentScore))
                                .replace("$POINTS$", SingletonAbstract.formatStringNumber(reqWonGames))
                                .replace("$POINTSALL$", SingletonAbstract.formatStringNumber(singleton.levelInfo.levels[level].unlockScore));
                        levelName = ""; // no card description while locked
                    }
                }
            }

            String text = adText + "\n";

            // replace $VALUE$ with a meaningful example
            if(level >= 0)
                levelName = levelName.replace("$VALUE$", String.valueOf(singleton.levelInfo.scoreForLevel(singleton.levelInfo.levels[level].nextLevel, Singleton.GAME_MODUS.ADEPT) / 2 / 9));
            // The text starts 1.1 card heights from the left, leaving a gap of a tenth of a card
            // after the preview. R is the divisor that keeps the diagonal mode label inside the
            // card.
            float indentX = CARD_HEIGHT * 1.1f;
            final float R = 1.4f;

            ExtendedLabel header = new ExtendedLabel(text + levelName, singleton.getFonts().getStandardTextStyle(), actorWidth - indentX, TEXT_SCALE, true, Align.left);
            header.setAlignment(Align.topLeft);
            header.setColor(Color.BLACK);
            // If the wrapped text is taller than the card, the entry grows to fit it.
            group.setHeight(Math.max(group.getHeight(), header.getHeight()));


            // Header and card are both aligned to the top of the entry, which matters once the
            // text has made the group taller than the card.
            header.setPosition(indentX, group.getHeight() - header.getHeight());

            card.group.setY(group.getHeight() - card.group.getHeight());
            group.addActor(header);

            // Last step: Overlay front card
            if(!modus.equals(""))
            {
                // Overlay group the size of one card, with its origin at the center so the -45
                // degree rotation turns the label about the card's middle.
                Group mainCard = new Group();
                mainCard.setBounds(0, 0, CARD_HEIGHT, CARD_HEIGHT);
                mainCard.setOrigin(Align.center);

                Label modusLabel = new Label(modus.replace(".", ""), singleton.getFonts().getStandardTextStyle());
                modusLabel.setColor(Color.BLACK);
                modusLabel.setAlignment(Align.center);
                // Sizes a mode name so that its label width times R matches the card diagonal.
                // With a 160 card the diagonal is about 226.3, so a label 100 wide gets 226.3 /
                // 140 ≈ 1.62. A "?" is instead scaled to 80 percent of the card height and is not
                // rotated.
                float modusScale = (float)Math.sqrt(CARD_HEIGHT * CARD_HEIGHT + CARD_HEIGHT * CARD_HEIGHT) / (modusLabel.getWidth() * R);
                if(modus.equals("?"))
                    modusScale = CARD_HEIGHT / 1.25f / modusLabel.getHeight();
                else
                    mainCard.setRotation(-45);
                modusLabel.setFontScale(modusScale);
                // Centers the label across the card width and on the card's vertical middle, which
                // moves when the entry has grown taller.
                modusLabel.setPosition(CARD_HEIGHT / 2.0f - modusLabel.getWidth() / 2.0f, card.group.getY() + card.group.getHeight() / 2.0f - modusLabel.getHeight() / 2.0f);

                mainCard.addActor(modusLabel);
                group.addActor(mainCard);
            }

            // Finish build
            actors.add(group);

            card.animateIn(0);
        }

        // The scroll list starts just below the second title line. buildButtonGroup returns the
        // scroll pane at index 0 and the button group at index 1.
        Actor[] scrollParts = singleton.getButtons().buildButtonGroup(allGamesLabel.getY(), actors);
        ScrollPane scrollPane = (ScrollPane)scrollParts[0];
        Group buttonGroup = (Group)scrollParts[1];

        stage.addActor(scrollPane);
        stage.addActor(buttonGroup);

        ExtendedButton homeButton = singleton.getButtons().getHomeButton();
        ButtonsAbstract.distributeButtonsEdges(new ExtendedButton[]{homeButton});
        stage.addActor(homeButton);

        // Fades the hint and the second title line in over one second.
        hint.addAction(Actions.fadeIn(1.0f));
        allGamesLabel.addAction(Actions.fadeIn(1.0f));
    }
}
