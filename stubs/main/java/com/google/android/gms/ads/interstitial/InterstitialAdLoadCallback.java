/*
 * Stand-in for AdMob's interstitial.InterstitialAdLoadCallback: told when an interstitial has loaded
 * or failed to.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
