/*
 * Stand-in for AdMob's initialization.InitializationStatus: the stand-in has no mediation adapters to
 * report on, so it carries nothing.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
