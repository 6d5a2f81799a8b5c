/*
 * Thin front to the singleton's ad handler for one screen. startMoneyMaking checks the purchase
 * state first, while stopMoneyMaking hides the banner unconditionally.
 */
package de.belladex.hasi;

/**
 * The ads of a game screen: the banner shows while a game runs and hides when it ends. Ad-free
 * and trial players see none (they get no banner space either).
 */
public class LayerAds {
    public final ScreenAbstract screen;

    public LayerAds(ScreenAbstract screen) {
        this.screen = screen;
    }

    /**
     * Shows the banner; with withInterstitial an interstitial is shown as well.
     */
    public void startMoneyMaking(boolean withInterstitial) {
        SingletonAbstract singleton = screen.singleton;
        // Either flag returns before any ad call, so neither the banner nor the interstitial is
        // shown.
        if (singleton.getPurchases().isAdfree() || singleton.getPurchases().isTrial()) {
            return;
        }
        singleton.getAdHandler().showBannerAd();
        if (withInterstitial) {
            singleton.getAdHandler().showInterstitial();
        }
    }

    public void stopMoneyMaking() {
        screen.singleton.getAdHandler().hideBannerAd();
    }
}
