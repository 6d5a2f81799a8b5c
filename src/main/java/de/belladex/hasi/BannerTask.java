/*
 * Wraps one banner change as a Runnable so it can be posted to the UI thread, where
 * AdBannerAndroid's methods run.
 */
package de.belladex.hasi;

/**
 * Runs a banner change on the UI thread: mode 0 shows, 1 hides, 2 destroys the banner.
 */
public class BannerTask implements Runnable {
    public final AdBannerAndroid bannerAd;
    public final int mode;

    public BannerTask(AdBannerAndroid bannerAd, int mode) {
        this.bannerAd = bannerAd;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 0, 1 or 2 does nothing.
        switch (mode) {
            case 0:
                bannerAd.show();
                break;
            case 1:
                bannerAd.hide();
                break;
            case 2:
                bannerAd.destroy();
                break;
        }
    }
}
