/*
 * Reacts to the end of ad SDK start-up by handing the interstitial's first load to the UI thread
 * through an InterstitialTask.
 */
package de.belladex.hasi;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Once the ad SDK has started, the first interstitial is loaded (the banner loads when shown).
 */
public class AdInitListener implements OnInitializationCompleteListener {
    public final AndroidAdHandler adHandler;

    public AdInitListener(AndroidAdHandler adHandler) {
        this.adHandler = adHandler;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // runOnUiThread moves the work onto the UI thread, where AdInterstitialAndroid's methods
        // run.
        adHandler.interstitialAd.activity.runOnUiThread(new InterstitialTask(adHandler.interstitialAd, 0));
    }
}
