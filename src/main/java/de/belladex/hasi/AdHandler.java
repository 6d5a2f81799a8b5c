/*
 * Declares what the game asks of the platform: banner and interstitial ads, UMP consent, screen
 * orientation and sharing the app.
 */
package de.belladex.hasi;

/**
 * The platform's ads and consent, as the game uses them: banner, interstitial, UMP consent.
 */
public interface AdHandler {

    /**
     * Load states of an ad, as AdBannerAndroid steps through them.
     */
    enum AdLoadingstatus {
        NOT_LOADED,
        LOADING,
        LOADED,
        FAILED
    }

    /**
     * NOTSET until a consent info update (or the form that showUMP opens) has answered; then the
     * consent status it reported, or ERROR.
     */
    enum UMPStatus {
        NOTSET,
        UNKNOWN,
        REQUIRED,
        NOT_REQUIRED,
        OBTAINED,
        ERROR
    }

    AdLoadingstatus adLoadStatus();

    boolean canShowAds();

    int getBannerAdHeight(float width);

    UMPStatus getUMPStatus();

    void hideBannerAd();

    boolean isGDPR();

    void rotateScreen();

    void setToPortrait();

    void shareApp(String text);

    void showBannerAd();

    void showInterstitial();

    void showUMP();

    /**
     * ConsentFormListener calls it with true once UMP allows ad requests.
     */
    void init(boolean consent);
}
