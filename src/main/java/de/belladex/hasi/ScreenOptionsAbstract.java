/*
 * Builds the option switches as full-width buttons and keeps their checked state in step with the
 * preference values. Each button's action changes a preference and then calls updateButtons. The
 * language button instead rebuilds the whole screen with the new texts. The headline is built
 * here, but it is placed in show, on the top of scrollPane once that has been set.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.concurrent.Callable;

/**
 * Options screen: language, sound, music and vibration switches, the consent form and feedback.
 * A switch shows its state as the button's checked state.
 */
public abstract class ScreenOptionsAbstract extends ScreenAbstract {

    public final ExtendedButtonLabel languageButton, soundButton, musicButton, vibrationButton, consentButton, feedbackButton;
    public final ExtendedLabel headline;
    public ScrollPane scrollPane;
    public Group buttonGroup;

    public ScreenOptionsAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_OPTIONS);

        languageButton = createButton("options_language", () -> {
            singleton.switchLanguage();
            // built again with the texts of the new language
            setScreenTouchable(false);
            this.game.showNewScreenWithTransition(SceneType.SCENE_OPTIONS);
            // Touch is switched off before the screen is replaced, so no switch reacts during the
            // transition.
            return Boolean.FALSE;
        });
        soundButton = createButton("options_sound", () -> {
            // Any volume above 0 becomes 0, and 0 becomes 1: 0.5 turns into 0, and pressing again
            // gives 1. The sound toggle does not touch the playing music.
            PrefsAbstract.soundVolume = PrefsAbstract.soundVolume > 0 ? 0 : 1;
            updateButtons();
            return Boolean.FALSE;
        });
        musicButton = createButton("options_music", () -> {
            PrefsAbstract.musicVolume = PrefsAbstract.musicVolume > 0 ? 0 : 1;
            // Only the music toggle tells the sounds object, so music that is already playing
            // starts or stops at once.
            singleton.getSounds().updateMusic();
            updateButtons();
            return Boolean.FALSE;
        });
        vibrationButton = createButton("options_vibration", () -> {
            PrefsAbstract.vibrationEnabled = !PrefsAbstract.vibrationEnabled;
            // A short vibration confirms that vibration was switched on. Switching it off gives
            // none.
            if (PrefsAbstract.vibrationEnabled)
                Gdx.input.vibrate(100);
            updateButtons();
            return Boolean.FALSE;
        });
        consentButton = createButton("options_consent", () -> {
            // Opens the ad consent form. The switches do not depend on its result, so no update
            // follows.
            singleton.getAdHandler().showUMP();
            return Boolean.FALSE;
        });
        feedbackButton = createButton("options_feedback", () -> {
            Gdx.net.openURI(singleton.getLocalString("feedback_uri"));
            return Boolean.FALSE;
        });
        // Sets the initial checked states from the stored preferences.
        updateButtons();

        Label.LabelStyle style = singleton.getFonts().getStandardTextStyle();
        // Scaled like the credits title: SingletonAbstract.scale * 1.2 over the font's line
        // height, for example 0.6 for scale 50 and line height 100.
        headline = new ExtendedLabel(singleton.getLocalStringCheck("menu_options"), style,
                SingletonAbstract.scale * 1.2f / style.font.getLineHeight(), false);
        headline.shrinkSize();
        headline.setColor(singleton.getAssets().getHeadlineColor());
    }

    /** A switch as wide as the list, its text at button font size, shrunk when it is too wide. */
    private ExtendedButtonLabel createButton(String key, Callable call) {
        // Same construction as ScreenConsentAbstract.createLinkButton, except that the text is
        // looked up by key. The button is not added to the stage here.
        ButtonsAbstract buttons = singleton.getButtons();
        ExtendedButtonLabel button = buttons.createLabelButton(singleton.getLocalString(key), ButtonsAbstract.buttonBounds.width,
                buttons.getButtonFontScale(), ButtonsAbstract.buttonSize, singleton.getFonts().getStandardTextStyle(), singleton.getAssets().getRegion("button_clear"), call);
        button.extendedLabel.fitFontSizeIfBigger(true, false);
        button.centerLabel();
        return button;
    }

    public void updateButtons() {
        soundButton.changeChecked(PrefsAbstract.soundVolume > 0);
        musicButton.changeChecked(PrefsAbstract.musicVolume > 0);
        vibrationButton.changeChecked(PrefsAbstract.vibrationEnabled);
    }

    @Override
    public void show() {
        super.show();
        // the title sits on the top edge of the scroll list
        if (scrollPane != null)
            headline.setPosition(SingletonAbstract.screenWidth / 2f - headline.getWidth() / 2f, scrollPane.getTop());
    }
}
