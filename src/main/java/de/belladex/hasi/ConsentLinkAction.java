/*
 * Turns a tap on a consent screen link into its action, chosen by index, and ignores taps that end
 * a drag of the list.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

/**
 * Call of a consent screen link: 0 opens the consent form, 1 the ad-free purchase, 2 the ad
 * policies.
 */
public final class ConsentLinkAction implements Callable {
    /**
     * The public policies page that link 2 opens in the browser.
     */
    public static final String POLICIES_URL = "https://policies.google.com/technologies/partner-sites";

    public final ScreenConsentAbstract screen;
    public final int index;

    public ConsentLinkAction(ScreenConsentAbstract screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public Object call() {
        // a drag of the list is no tap
        if (screen.scrollPane != null && screen.scrollPane.isPanning())
            return Boolean.TRUE;
        switch (index) {
            case 0:
                // Records on the screen that the user asked for the form, before showUMP is
                // called.
                screen.consentRequested = true;
                screen.singleton.getAdHandler().showUMP();
                break;
            case 1:
                // scrolls the purchase list to the ad-free entry
                ScreenPurchaseAbstract.scrollPackIndex = 0;
                // Touches are switched off so no further tap lands during the transition.
                screen.setScreenTouchable(false);
                screen.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_PURCHASE);
                break;
            // Every index other than 0 and 1 opens the policies page.
            default:
                Gdx.net.openURI(POLICIES_URL);
                break;
        }
        return Boolean.FALSE;
    }
}
