/*
 * Keeps the player on a consent page until ads may be shown, then moves on to the scene held in
 * scene. A subclass builds the page with createLinkButton and sets consentRequested when it opens
 * the consent form. From then on, render asks the ad handler every frame and starts the transition
 * as soon as it agrees.
 */
package de.belladex.hasi;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.concurrent.Callable;

/**
 * Consent screen, shown instead of a game when ads may not be shown yet: it explains the choice and
 * links to the consent form, the ad-free purchase and the ad policies. Once ads may be shown, it
 * goes on to the scene that was asked for.
 */
public abstract class ScreenConsentAbstract extends ScreenAbstract {

    /** The scene asked for when the consent screen was put in its place. */
    public static SceneType nextScene;
    /** The scene this screen goes on to after consent. */
    public static SceneType scene;

    public ExtendedButtonLabel relevantButton, adFreeButton, policiesButton;
    public ScrollPane scrollPane;
    /** Set while the consent form is open; the screen then waits until ads may be shown. */
    public boolean consentRequested;

    public ScreenConsentAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_CONSENT);
    }

    /** A link of the list, as wide as the content column, its text shrunk when it is too wide. */
    public ExtendedButtonLabel createLinkButton(String text, Callable action) {
        // The link is built the same way as a switch in ScreenOptionsAbstract: button column
        // width, button font scale, standard style and the clear button region. The label is
        // fitted before it is centred, so centring uses the shrunk size.
        final ExtendedButtonLabel button = singleton.getButtons().createLabelButton(text, ButtonsAbstract.buttonBounds.width, singleton.getButtons().getButtonFontScale(),
                ButtonsAbstract.buttonSize, singleton.getFonts().getStandardTextStyle(), singleton.getAssets().getRegion("button_clear"), action);
        button.extendedLabel.fitFontSizeIfBigger(true, false);
        button.centerLabel();
        return button;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // consentRequested is cleared at once, so the transition starts only on the first frame
        // that passes. Touch is switched off before leaving.
        if (consentRequested && singleton.getAdHandler().canShowAds()) {
            consentRequested = false;
            setScreenTouchable(false);
            game.showNewScreenWithTransition(scene);
        }
    }
}
