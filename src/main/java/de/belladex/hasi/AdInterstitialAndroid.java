/*
 * Keeps at most one loaded AdMob interstitial and shows it once. load() starts a request unless an
 * ad is held or a request is running, with the loading flag guarding against duplicates. show()
 * takes the ad and clears the field, and every way a showing can end goes through finished(),
 * which sets ScreenInterstitial.interstitialShown and requests the next ad.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The AdMob interstitial. Its methods run on the UI thread. Once an interstitial is over (closed,
 * failed, or none was loaded) ScreenInterstitial.interstitialShown is set, and the next one loads.
 */
public class AdInterstitialAndroid {
    public final Activity activity;
    public final String adUnitId;
    public InterstitialAd interstitialAd;
    /**
     * True while a request runs; both load callbacks reset it, so a failed load can be retried.
     */
    public boolean loading;

    public AdInterstitialAndroid(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load() {
        // Returns at once when an ad is ready or a request is pending, so repeated calls make a
        // single request.
        if (interstitialAd != null || loading) {
            return;
        }
        loading = true;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loading = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
            }
        });
    }

    public void show() {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            // With nothing loaded the screen is told at once, and a load is started for next time.
            finished();
            return;
        }
        // An interstitial shows once; the next one is loaded when this one is over.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                finished();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                finished();
            }
        });
        ad.show(activity);
    }

    private void finished() {
        // Set in the dismissed case and in the failed-to-show case alike, so the waiting screen
        // moves on either way.
        ScreenInterstitial.interstitialShown = true;
        load();
    }
}
