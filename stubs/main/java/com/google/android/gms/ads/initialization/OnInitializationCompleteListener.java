/*
 * Stand-in for AdMob's initialization.OnInitializationCompleteListener: told when MobileAds has started.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
