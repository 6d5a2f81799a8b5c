/*
 * Builds the score strip at the top of the screen, plus a floating points label. The strip has
 * four centred columns, each a headline over a value: points, bonus (game time in ULTIMATE), cards
 * and point category. The constructor sets all positions from padding, spacing and initialHeight.
 * reset and updateScores copy screen.score and screen.scoreToGoal into the labels, with
 * updateScores also pulsing them. For the floating label, showScore must come first: it moves the
 * label onto the stage at a point and zeroes pointCount. pulsePoints then schedules a
 * ScoreAddRunnable on it followed by a pulse.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belladex.hasi.DefinedColors;
import de.belladex.hasi.SingletonAbstract;

class LayerScore extends Group {

    //region Members
    public final ScreenGame screen;

    public final Singleton singleton = Singleton.getInstance();
    /**
     * The floating points label is built as the last child of this group. showScore moves it onto
     * the stage, and it becomes visible only there.
     */
    public final Container scoreContainer;
    public final Container pointsValueContainer;
    public final Container bonusValueContainer;
    public final Container cardsValueContainer;
    public final Container categoryValueContainer;
    /**
     * This count backs the floating label. The constructor, reset and showScore set it to 0, and
     * ScoreAddRunnable receives this layer.
     */
    public int pointCount;
    //endregion

    //region Methods
    public final void pulsePoints(float delay,int points){
        // After delay, runs a ScoreAddRunnable with the points, then pulses the floating label to
        // 1.5, 0.75 and back to 1 in three 0.09 s steps. The pulse shows only because the
        // constructor made the container transformed and centred.
        scoreContainer.addAction(Actions.delay(delay,Actions.sequence(Actions.run(new ScoreAddRunnable(this,points)),Actions.scaleTo(1.5f,1.5f,.09f),Actions.scaleTo(.75f,.75f,.09f),Actions.scaleTo(1,1,.09f))));
    }

    public final void showScore(float x, float y, boolean isPositive) {
        // x and y give the label's centre; these two lines turn them into its lower left corner.
        x -= scoreContainer.getWidth() / 2;
        y -= scoreContainer.getHeight() / 2;
        pointCount = 0;
        // getStage() requires this layer to be on a stage. Adding the label to the stage takes it
        // out of this group, so from here on its position is in stage coordinates.
        getStage().addActor(scoreContainer);
        ((Label) scoreContainer.getActor()).setText("0");
        scoreContainer.setPosition(x, y);
        // The container has been CLEAR since construction, and black gives it full alpha. The
        // label itself is black for a gain and red otherwise.
        scoreContainer.setColor(Color.BLACK);
        if (isPositive)
            ((Label) scoreContainer.getActor()).setColor(Color.BLACK);
        else
            ((Label) scoreContainer.getActor()).setColor(Color.RED);


    }

    public final void updateScores() {
        ((Label) pointsValueContainer.getActor()).setText(String.valueOf(screen.score));
        // The scale is set back to 1 so each pulse starts from normal size.
        pointsValueContainer.setScale(1);
        pointsValueContainer.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, .1f), Actions.scaleTo(.75f, .75f, .1f), Actions.scaleTo(1, 1, .1f)));
        // The bonus value is updated only below the last level and outside ULTIMATE. A scoreToGoal
        // of 0 or less turns it forest green.
        if (screen.levelId != singleton.levelInfo.levels[singleton.levelInfo.levels.length - 1].level && screen.gameMode != Singleton.GAME_MODUS.ULTIMATE) {
            ((Label) bonusValueContainer.getActor()).setText(String.valueOf(screen.scoreToGoal));
            bonusValueContainer.setScale(1);
            ((Label) bonusValueContainer.getActor()).setColor(Color.BLACK);
            if (screen.scoreToGoal <= 0)
                ((Label) bonusValueContainer.getActor()).setColor(Color.FOREST);
            bonusValueContainer.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, .1f), Actions.scaleTo(.75f, .75f, .1f), Actions.scaleTo(1, 1, .1f)));
        }
    }

    /**
     * Shows the game's points and, outside the last level and ULTIMATE, its distance to the bonus,
     * and makes the layer transparent so that it can fade in.
     */
    public final void reset() {
        pointCount = 0;
        getColor().a = 0;
        ((Label) pointsValueContainer.getActor()).setText(String.valueOf(screen.score));
        // This is the same condition as in updateScores; otherwise the bonus label keeps its text.
        if (screen.levelId != singleton.levelInfo.levels[singleton.levelInfo.levels.length - 1].level && screen.gameMode != Singleton.GAME_MODUS.ULTIMATE)
            ((Label) bonusValueContainer.getActor()).setText(String.valueOf(screen.scoreToGoal));
    }

    /**
     * Shows number as the point category value and pulses it in 0.1 s steps, like the other
     * values.
     */
    public final void updateCategory(int number) {
        ((Label) categoryValueContainer.getActor()).setText(String.valueOf(number));
        categoryValueContainer.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, .1f), Actions.scaleTo(.75f, .75f, .1f), Actions.scaleTo(1, 1, .1f)));
    }
    //endregion

    //region Constructor
    public LayerScore(ScreenGame parent, float padding, float spacing, float initialHeight) {
        this.screen = parent;

        float baseSize = 6f;
        // The layer colour tints the whole group, and reset later sets its alpha to 0.
        setColor(DefinedColors.layerColor);
        // The full-width strip sits with its top insetTop plus one SingletonAbstract.scale unit
        // below the screen's top.
        setBounds(0, SingletonAbstract.screenHeight - SingletonAbstract.insetTop - initialHeight - SingletonAbstract.scale, SingletonAbstract.screenWidth, initialHeight);
        // Touches pass through to whatever lies below.
        setTouchable(Touchable.disabled);
        // The font scale is layoutWidth / 6 divided by 4.1 times the '0' glyph's width. It is
        // capped so one line takes at most initialHeight / 4.25. Example: initialHeight 170 with
        // lineHeight 40 caps it at 1.0.
        float scale = SingletonAbstract.layoutWidth / baseSize / (singleton.getFonts().getStandardTextStyle().font.getData().getGlyph('0').xadvance * 4.1f);
        float cap = initialHeight / 4.25f / singleton.getFonts().getStandardTextStyle().font.getLineHeight();
        scale = Math.min(scale, cap);
        pointCount = 0;
        // The points headline is placed relative to this height.
        float scoreY = spacing;
        // Column centres come from padding and spacing. Example with padding 20 and spacing 10:
        // roundX = 1.18 × 30 = 35.4 and valueX = 20 - (35.4 - 30) × 1.1 = 14.06. Then bonusX =
        // 14.06 / 1.19 ≈ 11.82 and categoryX = 35.4 × 1.08 ≈ 38.23.
        float valueX = padding - (1.18f * (padding + spacing) - (padding + spacing)) * 1.1f;
        float roundX = 1.18f * (padding + spacing);
        float bonusX = valueX / 1.19f;
        float categoryX = roundX * 1.08f;
        Label.LabelStyle lSt = singleton.getFonts().getStandardTextStyle();


        //create scoreContainer

        scoreContainer = new Container<>(new Label("0000", lSt));
        ((Label) scoreContainer.getActor()).setFontScale(scale);
        // Transform lets the scale actions render, and the centred origin makes pulses grow from
        // the middle.
        scoreContainer.setTransform(true);
        scoreContainer.setOrigin(Align.center);
        // CLEAR keeps the label invisible until showScore sets a colour.
        scoreContainer.setColor(Color.CLEAR);

        //pointsHeadline
        float descent = -lSt.font.getDescent() * scale;

        // The font reports its descent as a negative value, so negating it gives the depth below
        // the baseline at this scale. That depth is the gap between rows.
        String labelText = singleton.getLocalString("points");
        Label pointsHeadline = new Label(labelText, lSt);
        pointsHeadline.setFontScale(scale);
        pointsHeadline.setColor(Color.BLACK);
        // Sizing to the preferred size lets each headline be centred on its column by half its
        // width.
        pointsHeadline.setSize(pointsHeadline.getPrefWidth(), pointsHeadline.getPrefHeight());
        // Its top sits descent above scoreY. The value goes directly beneath it.
        pointsHeadline.setPosition(valueX - pointsHeadline.getWidth() / 2, scoreY - pointsHeadline.getHeight() + descent);
        //value

        pointsValueContainer = new Container<>(new Label("0", lSt));
        (((Label) pointsValueContainer.getActor())).setColor(Color.BLACK);
        (((Label) pointsValueContainer.getActor())).setFontScale(scale);
        (((Label) pointsValueContainer.getActor())).setSize(pointsHeadline.getPrefWidth(), pointsHeadline.getPrefHeight());
        // The points value takes the headline's preferred size, so its box matches the headline's
        // width rather than the width of the text "0".
        pointsValueContainer.setSize(pointsHeadline.getPrefWidth(), pointsHeadline.getPrefHeight());
        pointsValueContainer.setTransform(true);
        pointsValueContainer.setOrigin(Align.center);
        // The value sits one value height plus descent below the headline's bottom.
        pointsValueContainer.setPosition(valueX - pointsValueContainer.getWidth() / 2, pointsHeadline.getY() - pointsValueContainer.getHeight() + descent);

        //bonusHeadline
        labelText = singleton.getLocalString(parent.gameMode == Singleton.GAME_MODUS.ULTIMATE ? "gametime" : "bonus");
        // In ULTIMATE this headline shows the game-time text, and reset and updateScores leave its
        // value alone there.
        Label bonusHeadline = new Label(labelText, lSt);
        bonusHeadline.setFontScale(scale);
        bonusHeadline.setColor(Color.BLACK);
        bonusHeadline.setSize(bonusHeadline.getPrefWidth(), bonusHeadline.getPrefHeight());
        // The bonus and category headlines sit at the headline's height minus descent. Their values
        // sit at y 0.
        bonusHeadline.setPosition(bonusX - bonusHeadline.getWidth() / 2, pointsHeadline.getHeight() - descent);
        bonusHeadline.setName("bonusLabelHeadline");
        //value

        bonusValueContainer = new Container<>(new Label("0", lSt));
        (((Label) bonusValueContainer.getActor())).setColor(Color.BLACK);
        (((Label) bonusValueContainer.getActor())).setFontScale(scale);
        (((Label) bonusValueContainer.getActor())).setSize(bonusValueContainer.getPrefWidth(), bonusValueContainer.getPrefHeight());
        // The bonus, cards and category value boxes take their preferred size from their own "0"
        // label.
        bonusValueContainer.setSize(bonusValueContainer.getPrefWidth(), bonusValueContainer.getPrefHeight());
        bonusValueContainer.setTransform(true);
        bonusValueContainer.setOrigin(Align.center);
        // The bonus value sits at the bottom of the group, with its headline directly above.
        bonusValueContainer.setPosition(bonusX - bonusValueContainer.getWidth() / 2, 0);

        //cardsHeadline
        labelText = singleton.getLocalString("cards");
        Label cardsHeadline = new Label(labelText, lSt);
        cardsHeadline.setFontScale(scale);
        cardsHeadline.setColor(Color.BLACK);
        cardsHeadline.setSize(cardsHeadline.getPrefWidth(), cardsHeadline.getPrefHeight());
        // The cards column uses the heights of the points rows, at roundX.
        cardsHeadline.setPosition(roundX - cardsHeadline.getWidth() / 2, pointsHeadline.getY());
        cardsHeadline.setName("roundLabelHeadline");
        //value

        cardsValueContainer = new Container<>(new Label("0", lSt));
        (((Label) cardsValueContainer.getActor())).setColor(Color.BLACK);
        (((Label) cardsValueContainer.getActor())).setFontScale(scale);
        (((Label) cardsValueContainer.getActor())).setSize(cardsValueContainer.getPrefWidth(), cardsValueContainer.getPrefHeight());
        cardsValueContainer.setSize(cardsValueContainer.getPrefWidth(), cardsValueContainer.getPrefHeight());
        cardsValueContainer.setTransform(true);
        cardsValueContainer.setOrigin(Align.center);
        cardsValueContainer.setPosition(roundX - cardsValueContainer.getWidth() / 2, pointsValueContainer.getY());

        //pointCategoryHeadline
        labelText = singleton.getLocalString("pointcategory");
        Label categoryHeadline = new Label(labelText, lSt);
        categoryHeadline.setFontScale(scale);
        categoryHeadline.setColor(Color.BLACK);
        categoryHeadline.setSize(categoryHeadline.getPrefWidth(), categoryHeadline.getPrefHeight());
        // The category column uses the heights of the bonus rows, at categoryX.
        categoryHeadline.setPosition(categoryX - categoryHeadline.getWidth() / 2, bonusHeadline.getY());
        categoryHeadline.setName("valueLabelHeadline");
        //value

        categoryValueContainer = new Container<>(new Label("0", lSt));
        (((Label) categoryValueContainer.getActor())).setColor(Color.BLACK);
        (((Label) categoryValueContainer.getActor())).setFontScale(scale);
        (((Label) categoryValueContainer.getActor())).setSize(categoryValueContainer.getPrefWidth(), categoryValueContainer.getPrefHeight());
        categoryValueContainer.setSize(categoryValueContainer.getPrefWidth(), categoryValueContainer.getPrefHeight());
        categoryValueContainer.setTransform(true);
        categoryValueContainer.setOrigin(Align.center);
        categoryValueContainer.setPosition(categoryX - categoryValueContainer.getWidth() / 2, bonusValueContainer.getY());

        addActor(pointsHeadline);
        addActor(pointsValueContainer);
        addActor(bonusHeadline);
        addActor(bonusValueContainer);
        addActor(cardsHeadline);
        addActor(cardsValueContainer);
        addActor(categoryHeadline);
        addActor(categoryValueContainer);

        // Added last so it draws above the columns while it is still in this group.
        addActor(scoreContainer);


    }
    //endregion

}
