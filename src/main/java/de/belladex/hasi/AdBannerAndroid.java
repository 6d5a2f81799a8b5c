/*
 * Creates, loads, shows, hides and removes one AdMob banner view inside the launcher's
 * RelativeLayout, anchored at the bottom centre. show() builds the view lazily, and together with
 * the ad listener it moves loadStatus through NOT_LOADED, LOADING, LOADED or FAILED. A banner that
 * is already loaded becomes visible from show(); one that finishes loading later appears only when
 * showRequested is set. destroy() detaches and frees the view, so the next show() starts over with
 * a new one.
 */
package de.belladex.hasi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The AdMob banner at the bottom of the launcher's layout. Its methods run on the UI thread.
 */
public class AdBannerAndroid {
    public final Activity activity;
    public final String adUnitId;
    public final RelativeLayout layout;
    public final boolean isLeaderboard;
    public AdView adView;
    /**
     * Shared with the ad listener; FAILED lets the next show() request the ad again.
     */
    public AdHandler.AdLoadingstatus loadStatus = AdHandler.AdLoadingstatus.NOT_LOADED;
    public boolean showRequested;

    public AdBannerAndroid(Activity activity, String adUnitId, RelativeLayout layout, boolean isLeaderboard) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.layout = layout;
        this.isLeaderboard = isLeaderboard;
    }

    /**
     * The banner size for a width in pixels; a width of 0 or less means the screen width.
     */
    public AdSize getAdSize(float width) {
        // A leaderboard banner has a fixed size, so the width is ignored.
        if (isLeaderboard) {
            return AdSize.LEADERBOARD;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels are turned into density-independent units: a 1080-pixel width at density 2.75
        // asks for a 392-wide anchored banner.
        float widthPixels = width > 0 ? width : metrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / metrics.density));
    }

    /** Shows the banner once loaded; creates the view and (re)loads it when needed. */
    public void show() {
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(getAdSize(0));
            // Kept hidden until an ad has loaded, so no empty frame shows.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loadStatus = AdHandler.AdLoadingstatus.LOADED;
                    if (showRequested && adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loadStatus = AdHandler.AdLoadingstatus.FAILED;
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(adView, params);
            // A new view has no ad yet, whatever status the previous view left behind.
            loadStatus = AdHandler.AdLoadingstatus.NOT_LOADED;
        }
        if (loadStatus == AdHandler.AdLoadingstatus.LOADED) {
            adView.setVisibility(View.VISIBLE);
        } else if (loadStatus != AdHandler.AdLoadingstatus.LOADING) {
            loadStatus = AdHandler.AdLoadingstatus.LOADING;
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /** Removes the banner view; the next show creates a new one. */
    public void destroy() {
        if (adView != null) {
            layout.removeView(adView);
            adView.destroy();
            // Cleared so show() builds a fresh view instead of using the destroyed one.
            adView = null;
        }
    }
}
