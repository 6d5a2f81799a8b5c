/*
 * Builds and runs the main menu screen. The constructor sizes and lays out a staggered column of
 * choice buttons, a bottom row of three label buttons, a blended card image and seven hidden leaf
 * images, and most of these start invisible at scale zero. When the screen transition finishes,
 * animateButtons(true) fades and grows them in, each leaf is sent along a random curve, and on an
 * intro visit the headline fades in. A tap goes through selectChoice, which accepts one unlocked
 * choice per screen, shrinks everything and hands the choice to a delayed runnable. A locked level
 * instead opens a message box, and messageReceiver turns its OK answer into a switch to the bonus
 * screen.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButtonLabel;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;

class ScreenMenu extends ScreenAbstract {
    public static final Singleton singleton = Singleton.getInstance();
    public final ExtendedButtonLabel continueButton, noviceButton, adeptButton, expertButton, masterButton, ultimateButton, highscoresButton, tutorialButton, bonusButton, optionsButton, creditsButton, purchasesButton;
    public final Group menuGroup;
    /**
     * Highest unlocked level from the level info; animateButtons and selectChoice compare it
     * against 4, 7, 10 and 13 to treat the adept, expert, master and ultimate buttons as locked.
     */
    public final int unlockedLevel;
    /**
     * True when the stored prefs hold a game id other than -1; it decides whether the continue
     * button goes on stage, where the card is placed and how far the card grows.
     */
    public final boolean continueAvailable;
    /**
     * Both are assigned in the constructor before the first createChoiceButton call, because that
     * method reads them to size every choice button.
     */
    public final float labelScale, buttonSpacing;
    public final Array leaves;
    public final ExtendedImage cardImage;
    /**
     * Static, so its value carries across menu instances; screenTransitionFinish clears it after
     * playing the intro once.
     */
    public static boolean introPending;
    /**
     * Set by the first accepted selectChoice call and not cleared in this class, so any later tap
     * on the same screen does nothing.
     */
    public boolean choiceMade;

    public ScreenMenu(GameAbstract game) {
        super(game, SceneType.SCENE_MENU);
        unlockedLevel = singleton.levelInfo.getUnlockedLevel();
        continueAvailable = singleton.getPrefs().gameId != -1;
        float widthHalf = SingletonAbstract.layoutWidth / 2f;
        // Divides half the layout width by the summed advance widths of the listed menu-font
        // glyphs plus three dot advances. A label made of that glyph run, drawn at labelScale,
        // therefore spans exactly half the layout width.
        labelScale = widthHalf / (singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('A').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('n').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('l').xadvance +
                singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('e').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('i').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('t').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('u').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('n').xadvance +
                singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('g').xadvance + singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('.').xadvance * 3);

        Image background = singleton.screenHelper.getBackground();
        menuGroup = singleton.screenHelper.getHeadline();

        float padding = SingletonAbstract.screenWidth / 50f + SingletonAbstract.scale;
        // Splits the height between the headline bottom and the bottom inset (less the button gap
        // and half the scale) into 11 rows. For example, a headline y of 1200, gap 40, inset 0 and
        // scale 2 give (1200 - 40 - 0 - 1) / 11 ≈ 105.4.
        buttonSpacing = (menuGroup.getY() - ButtonsAbstract.buttonGap - SingletonAbstract.insetBottom - SingletonAbstract.scale / 2f) / 11.0f;
        // Half of one scaled dot advance; left and right buttons each reach this far across the
        // screen centre, so their texts overlap slightly.
        float glyphDot = singleton.getFonts().getMenuTextStyle().font.getData().getGlyph('.').xadvance * labelScale / 2;
        cardImage = new ExtendedImage(singleton.getAssets().getRegion("card-blank-circle"));
        // With these GL factors the result is src·(1 − dst) + dst·(1 − srcAlpha), so the card
        // inverts the colours it covers instead of drawing over them.
        cardImage.actorValues.setBlendFunction(GL20.GL_ONE_MINUS_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
        cardImage.actorValues.setBlend(true);

        continueButton = createChoiceButton(Choices.CONTINUE);
        noviceButton = createChoiceButton(Choices.GAME_NOVICE);
        adeptButton = createChoiceButton(Choices.GAME_ADEPT);
        expertButton = createChoiceButton(Choices.GAME_EXPERT);
        masterButton = createChoiceButton(Choices.GAME_MASTER);
        ultimateButton = createChoiceButton(Choices.GAME_ULTIMATE);
        highscoresButton = createChoiceButton(Choices.HIGHSCORES);
        tutorialButton = createChoiceButton(Choices.TUTORIAL);
        bonusButton = createChoiceButton(Choices.BONUS);
        creditsButton = singleton.getButtons().createLabelButton(singleton.getLocalString("menu_credits"), new MenuChoiceCallable(this, 0));
        // Options and purchases reuse the credits label's font scale, so all three bottom buttons
        // show text at the same size.
        optionsButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("menu_options"), creditsButton.extendedLabel.getFontScale(), new MenuChoiceCallable(this, 1));
        purchasesButton = singleton.getButtons().createLabelButtonFontscale(singleton.getLocalString("menu_inapppurchases"), creditsButton.extendedLabel.getFontScale(), new MenuChoiceCallable(this, 2));

        // The card is 4.2 rows square, about 442.7 with the spacing of 105.4 from the example
        // above.
        cardImage.setSize(buttonSpacing * 4.2f, buttonSpacing * 4.2f);
        cardImage.setOrigin(Align.center);
        cardImage.setScale(0);
        cardImage.setColor(1, 1, 1, 0);

        // The order in this array is the top-to-bottom order of the rows, and the layout loop
        // below relies on continue being at index 5.
        Array buttons = new Array(9);
        buttons.add(noviceButton, adeptButton, expertButton, masterButton);
        buttons.add(ultimateButton, continueButton, highscoresButton, tutorialButton);
        buttons.add(bonusButton);

        float distance, y = menuGroup.getY() - buttonSpacing * 1.25f;
        Actor actor;
        boolean left = true;

        // Each button gets its own row one spacing lower than the last, and the rows alternate
        // between the left and right of the centre line. With the extra space around continue, the
        // nine rows use 1.25 + 9 + 0.6 = 10.85 of the 11 spacings.
        for (int i = 0; i < buttons.size; i++) {
            actor = (Actor) buttons.get(i);
            distance = SingletonAbstract.screenWidth / 2f;
            // With the 105.4 spacing, placeForNowLeaf is 0.3 × 105.4 ≈ 31.6 above and below the
            // centred continue row, so that row takes 1.6 spacings in all.
            if (i == 5) { // centered button with extra space above and below
                float placeForNowLeaf = (buttonSpacing * 1.6f - buttonSpacing) / 2f;
                y -= placeForNowLeaf;
                actor.setPosition(SingletonAbstract.screenWidth / 2f - actor.getWidth() / 2, y - actor.getHeight() / 2);
                y -= placeForNowLeaf;
                // Setting left to true and then flipping it below puts the next row (highscores)
                // on the right.
                left = true;
            } else {
                // A left button ends at the centre plus glyphDot, and a right button starts at the
                // centre minus glyphDot.
                if (left)
                    actor.setPosition(distance - actor.getWidth() + glyphDot, y - actor.getHeight() / 2);
                else
                    actor.setPosition(distance - glyphDot, y - actor.getHeight() / 2);
            }
            left = !left;
            y -= buttonSpacing;
        }

        // Bottom row: credits sits at the left padding, options is right-aligned, purchases is
        // centred, and all three share the credits y.
        y = SingletonAbstract.insetBottom;
        creditsButton.setPosition(padding, y + SingletonAbstract.scale / 2f);
        optionsButton.setPosition(SingletonAbstract.screenWidth - optionsButton.getWidth() - padding, creditsButton.getY());
        purchasesButton.setPosition(SingletonAbstract.screenWidth / 2f - purchasesButton.getWidth() / 2, creditsButton.getY());


        // The card is centred horizontally, and vertically near the centre of the continue row.
        // Without continue it is placed 2.25 spacings above the ultimate button instead.
        cardImage.setPosition(SingletonAbstract.screenWidth / 2f - cardImage.getWidth() / 2, continueButton.getY() + continueButton.getHeight() / 2.1f - cardImage.getHeight() / 2);
        if (!continueAvailable)// without continue, place the card relative to the ultimate button
            cardImage.setY(ultimateButton.getY() + buttonSpacing * 2.25f - cardImage.getHeight() / 2);

        // The bottom row starts transparent and at scale 0, like the choice buttons, until
        // animateButtons(true) reveals it.
        optionsButton.setColor(0, 0, 0, 0); // all 0 alpha
        creditsButton.setColor(0, 0, 0, 0);
        purchasesButton.setColor(0, 0, 0, 0);
        optionsButton.setScale(0);
        creditsButton.setScale(0);
        purchasesButton.setScale(0);

        // The order of the addActor calls is the drawing order: background, headline, card, then
        // the leaves, which are drawn behind every button.
        stage.addActor(background);
        stage.addActor(menuGroup);
        stage.addActor(cardImage);

        // Leaves are a thirteenth of the layout width, and the height is scaled by the same factor
        // to keep the region's aspect ratio. For example, a width of 1080 gives leaves about 83.1
        // wide.
        float leafWidth = SingletonAbstract.layoutWidth / 13f;
        leaves = new Array(7);
        for (int i = 0; i < 7; i++) {
            Actor leaf = new Image(singleton.getAssets().getRegion("leaf"));
            leaf.setSize(leafWidth, leaf.getHeight() / (leaf.getWidth() / leafWidth));
            leaf.setOrigin(Align.center);
            // The leaves take no touches and start hidden, so they never block button taps;
            // flyLeaf makes them visible.
            leaf.setTouchable(Touchable.disabled);
            leaf.setVisible(false);
            stage.addActor(leaf);
            leaves.add(leaf);
        }

        stage.addActor(noviceButton);
        stage.addActor(adeptButton);
        stage.addActor(expertButton);
        stage.addActor(masterButton);
        stage.addActor(ultimateButton);
        stage.addActor(highscoresButton);
        stage.addActor(tutorialButton);
        stage.addActor(bonusButton);
        stage.addActor(creditsButton);
        stage.addActor(optionsButton);
        stage.addActor(purchasesButton);

        // Continue is only put on stage when a saved game exists (gameId != -1). It is still
        // positioned and animated either way.
        if (continueAvailable)
            stage.addActor(continueButton);

        menuGroup.setTouchable(Touchable.enabled);
        // the headline group is shared by all screens: drop the listener of an earlier menu
        menuGroup.clearListeners();
        menuGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Every touch on the headline records the title-click achievement.
                singleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.TITLE_CLICK);
                if (Gdx.app.getType() == Application.ApplicationType.Desktop) { // desktop only
                    // On desktop only, a touch on the headline also sets a fixed score and jumps
                    // to the check-scores screen.
                    ScreenCheckScoresAbstract.setScore(5902);
                    game.showNewScreenWithTransition(SceneType.SCENE_CHECKSCORES);
                }
                // Returning false leaves the touch unhandled, so this listener receives no touchUp
                // or drag for it.
                return false;
            }
        });

        // On an intro visit the whole headline group starts transparent and fades in over one
        // second.
        if (introPending) {
            menuGroup.getColor().a = 0;
            menuGroup.addAction(Actions.fadeIn(1));
        }

        stage.addAction(Actions.sequence(Actions.delay(2), Actions.run(new DispatchRunnable(this, 2))));// runs after 2 secs

    }


    /**
     * Fades every button in about 0.25 s while the scale runs 1.0 to 1.9 s, so the rows grow or
     * shrink one after another from top to bottom. Hiding shrinks the buttons to 0.2 with slowFast
     * easing while they fade to 0.
     */
    public final void animateButtons(boolean up) {
        float fade_time = 0.25f;
        float alphaTarget = up ? 1 : 0;
        float alphaAdept = alphaTarget, alphaExpert = alphaTarget, alphaMaster = alphaTarget, alphaUltimate = alphaTarget;
        float scale = up ? 1 : 0.2f;
        Interpolation interpolation = up ? Interpolation.pow2Out : Interpolation.slowFast;
        if (up) { // locked levels stay half transparent
            // With an unlockedLevel of 5, for example, adept fades to full alpha while expert,
            // master and ultimate stop at 0.5.
            if (unlockedLevel < 4) alphaAdept = 0.5f;
            if (unlockedLevel < 7) alphaExpert = 0.5f;
            if (unlockedLevel < 10) alphaMaster = 0.5f;
            if (unlockedLevel < 13) alphaUltimate = 0.5f;
        }
        noviceButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1, interpolation)));
        adeptButton.addAction(Actions.parallel(Actions.alpha(alphaAdept, fade_time),
                Actions.scaleTo(scale, scale, 1.1f, interpolation)));
        expertButton.addAction(Actions.parallel(Actions.alpha(alphaExpert, fade_time),
                Actions.scaleTo(scale, scale, 1.2f, interpolation)));
        masterButton.addAction(Actions.parallel(Actions.alpha(alphaMaster, fade_time),
                Actions.scaleTo(scale, scale, 1.3f, interpolation)));
        ultimateButton.addAction(Actions.parallel(Actions.alpha(alphaUltimate, fade_time),
                Actions.scaleTo(scale, scale, 1.3f, interpolation)));

        // Continue is animated even when it was never added to the stage.
        continueButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.3f, interpolation)));

        highscoresButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.7f, interpolation)));
        tutorialButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.8f, interpolation)));
        bonusButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.9f, interpolation)));
        optionsButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.0f, interpolation)));
        creditsButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.0f, interpolation)));
        purchasesButton.addAction(Actions.parallel(Actions.alpha(alphaTarget, fade_time),
                Actions.scaleTo(scale, scale, 1.0f, interpolation)));

        // The card has a scale of its own: 1 when shown, or 1 / 2.3 ≈ 0.435 when continue is
        // available, so a 442.7 card then shows at about 192.5; it is 0 when hidden.
        scale = up ? 1 : 0;
        if (continueAvailable)
            scale /= 2.3f;

        // Clearing first lets a hide replace a show that is still running, so the two scale
        // actions don't fight.
        cardImage.clearActions();
        cardImage.addAction(Actions.parallel(Actions.alpha(alphaTarget * 0.8f, 1f),
                Actions.scaleTo(scale, scale, up ? 2 : 0.9f, up ? Interpolation.fade : Interpolation.slowFast)));
    }

    /**
     * Ignores every call after the first accepted one. An unlocked choice hides the menu, restores
     * the headline shadow to scale 1, fades the leaves and plays the button sound. A locked level
     * shows an info box instead and leaves choiceMade false, so another choice can still be made.
     */
    public final void selectChoice(final Choices choice) {
        final int level;
        if (!choiceMade) {
            level = unlockedLevel;
            // Uses the same thresholds as animateButtons. For example, GAME_EXPERT with an
            // unlockedLevel of 6 fails the check (6 < 7), so the info box is shown.
            if ((!((choice == Choices.GAME_ADEPT && level < 4) || (choice == Choices.GAME_EXPERT && level < 7) || (choice == Choices.GAME_MASTER && level < 10) || (choice == Choices.GAME_ULTIMATE && level < 13)))) {
                // Set before any animation starts, so a second tap during the 1.5 s delay is
                // dropped.
                choiceMade = true;
                animateButtons(false);
                Group group = menuGroup;
                Image headlineShadow = group.findActor("headlineShadow");
                headlineShadow.clearActions();
                headlineShadow.addAction(Actions.scaleTo(1, 1, 1f, Interpolation.pow2Out));
                // The runnable gets this screen, the choice and 1 after 1.5 s, once the 0.25 s
                // button fades and the 1 s shadow scale have finished.
                stage.addAction(Actions.delay(1.5f, Actions.run(new MenuActionRunnable(this, choice, 1))));
                // menu group fades out when a game is started
                if (choice == Choices.GAME_NOVICE || choice == Choices.GAME_ADEPT || choice == Choices.GAME_EXPERT || choice == Choices.GAME_MASTER || choice == Choices.GAME_ULTIMATE || choice == Choices.CONTINUE)
                    group.addAction(Actions.fadeOut(1));

                for (Object a : leaves)
                    ((Actor) a).addAction(Actions.fadeOut(1.2f)); // leaves fade out

                singleton.getSounds().playButtonSound();
            } else
                singleton.getMessageBox().showInfoOk(singleton.getLocalString("bonus_note"), "SHOWAWARDS");
        }
    }

    // flies the leaf from the right edge along a bezier curve to off screen on the left while rotating
    public final void flyLeaf(int index, Actor leaf) {
        float duration, rotations;
        // Each flight takes 4 to 7 seconds and turns the leaf through 360 to 720 degrees.
        duration = MathUtils.random(4f, 7f);
        rotations = MathUtils.random(360, 720);
        // The flight starts at the right edge, between one eighth and six eighths of the screen
        // height. For example, on a 1600-high screen that is y between 200 and 1200.
        Vector2[] points = {/*start*/
                new Vector2(SingletonAbstract.screenWidth, MathUtils.random(SingletonAbstract.screenHeight / 8f,
                        SingletonAbstract.screenHeight / 8f * 6)),
                new Vector2(SingletonAbstract.screenWidth - SingletonAbstract.screenWidth / 4f - MathUtils.random(SingletonAbstract.screenWidth / 2f), 0),
                new Vector2(0, 0),
                new Vector2(-leaf.getWidth() * 2, 0)}; /* off screen on left side */
        // Each later point drifts up to one eighth of the height up or down from the one before,
        // which is ±200 on a 1600-high screen.
        points[1].y = points[0].y - SingletonAbstract.screenHeight / 8f + MathUtils.random(SingletonAbstract.screenHeight / 4f);
        // The second control point lands between half of the first control point's x and its full
        // x, replacing the 0 placeholder. The x values therefore never increase along the four
        // points.
        points[2].x = points[1].x - MathUtils.random(points[1].x / 2);
        // y values
        points[2].y = points[1].y - SingletonAbstract.screenHeight / 8f + MathUtils.random(SingletonAbstract.screenHeight / 4f);
        points[3].y = points[2].y - SingletonAbstract.screenHeight / 8f + MathUtils.random(SingletonAbstract.screenHeight / 4f);
        
        // In scene2d a positive rotation is counterclockwise, so rotating by a negative amount
        // spins the leaf clockwise.
        ParallelAction parallelAction = Actions.parallel(ExtendedActions.actionMoveAlong(new Bezier<>(points), duration, Interpolation.smooth2), Actions.rotateBy(-rotations, duration));// flies the leaf along path and rotates

        // The leaf is placed at the start point and made visible before its delay; at x =
        // screenWidth it waits just outside the right edge.
        leaf.setPosition(points[0].x, points[0].y);
        leaf.setRotation(0);
        leaf.setVisible(true);
        // Leaves start 1.2 s apart, so the last of the seven waits 7.2 s. When the flight ends,
        // the runnable gets this screen, the leaf and 0.
        leaf.addAction(Actions.sequence(Actions.delay(index * 1.2f), parallelAction, Actions.run(new MenuActionRunnable(this, leaf, 0))));
    }

    @Override
    public void screenTransitionFinish() {
        super.screenTransitionFinish();

        // The buttons and leaves start moving only once the screen transition is over, not when
        // the screen is built.
        animateButtons(true);

        int i = 0;
        for (Object o : leaves)
            flyLeaf(i++, (Actor) o);

        Group groupHeadline = menuGroup;
        ExtendedLabel headline = groupHeadline.findActor("headline");
        Image headlineShadow = groupHeadline.findActor("headlineShadow");

        // Runs once per intro: the flag is cleared first, so a later menu instance skips this
        // branch.
        if (introPending) {
            introPending = false;
            // The shadow starts 2.4 times larger and shrinks to 1 over 4 s while fading in, and
            // the headline label fades in over 1 s.
            headlineShadow.setScale(2.4f);

            headline.addAction(Actions.fadeIn(1));
            headlineShadow.addAction(Actions.parallel(Actions.fadeIn(1), Actions.scaleTo(1, 1, 4, Interpolation.pow2Out)));

            AssetsSounds sounds = singleton.getSounds();
            // The flute plays only when sound is on, at 30% of the sound volume, and a
            // SilenceTimer for the sounds is scheduled 12 s later.
            if (PrefsAbstract.soundVolume > 0) {
                sounds.playSound(AssetsSounds.Sounds.flute.id, PrefsAbstract.soundVolume * 0.3f, 1);
                Timer.schedule(new AssetsSounds.SilenceTimer(sounds), 12f);
            }
        }
    }

    @Override
    public void messageReceiver(String message) {
        // This reacts to the OK answer of the locked-level box from selectChoice: it makes the
        // screen touchable again, then switches to the bonus screen.
        if (message.contains("SHOWAWARDS#OK")) {
            setScreenTouchable(true);
            game.showNewScreenWithTransition(SceneType.SCENE_BONUS);
        }
    }

    /**
     * createChoiceButton derives each button's string key from the constant's name.
     */
    public enum Choices {OPTIONS, HIGHSCORES, CREDITS, TUTORIAL, CONTINUE, BONUS, PURCHASES, GAME_NOVICE, GAME_ADEPT, GAME_EXPERT, GAME_MASTER, GAME_ULTIMATE}

    /**
     * Builds a choice button with a menu-font label at labelScale, one spacing high, wired to a
     * ChoiceCallable for this screen and choice. It starts transparent at scale 0, so it stays
     * invisible until animateButtons(true).
     */
    public final ExtendedButtonLabel createChoiceButton(final Choices choice) {
        float widthHalf = SingletonAbstract.layoutWidth / 2f;
        // For example, GAME_NOVICE becomes the key "menu_game_novice".
        String text = "menu_" + choice.toString().toLowerCase();
        String localised = singleton.getLocalString(text);
        final ExtendedButtonLabel buttonLabel = new ExtendedButtonLabel(localised, buttonSpacing, labelScale, 0, singleton.getFonts().getMenuTextStyle(), singleton.getAssets
                ().getRegion("nothing"), true, new ChoiceCallable(this, choice));
        buttonLabel.setColor(Color.CLEAR);
        buttonLabel.setPosition(0, 0);
        buttonLabel.setScale(0);
        // Transform must be on for the group to draw its scale, which the scale actions in
        // animateButtons depend on.
        buttonLabel.setTransform(true);

        // Only labels wider than half the layout width that contain a dot get an x offset here.
        // The side of the offset depends on whether the text ends with the dot.
        if (buttonLabel.getWidth() > widthHalf) {
            if (localised.contains(".")) { // level buttons
                if (localised.endsWith(".")) { // left ones
                    buttonLabel.setX(buttonLabel.getWidth() - widthHalf);
                } else {
                    buttonLabel.setX(widthHalf - buttonLabel.getWidth()); // right ones
                }
            }
        }
        return buttonLabel;
    }
}
