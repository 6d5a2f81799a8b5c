/*
 * Dispatches on mode: 0 calls load, 1 calls show, and any other value does nothing.
 */
package de.belladex.hasi;

/**
 * Runs an interstitial step on the UI thread: mode 0 loads, 1 shows the interstitial.
 */
public class InterstitialTask implements Runnable {
    public final AdInterstitialAndroid interstitialAd;
    public final int mode;

    public InterstitialTask(AdInterstitialAndroid interstitialAd, int mode) {
        this.interstitialAd = interstitialAd;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                interstitialAd.load();
                break;
            case 1:
                interstitialAd.show();
                break;
        }
    }
}
