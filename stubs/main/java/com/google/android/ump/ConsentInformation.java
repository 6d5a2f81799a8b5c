/*
 * Stand-in for UMP's com.google.android.ump.ConsentInformation (the consent service is not rebuilt).
 * No network: this host plays a test device, so GDPR applies exactly when the request's debug
 * geography is the EEA. The consent status is kept in the default shared preferences, beside the
 * IABTCF_gdprApplies value a consent platform writes there. Answers come on the main thread.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    static final String STATUS_KEY = "UMP_consentStatus";

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    final Context context;
    final SharedPreferences prefs;

    @SuppressWarnings("deprecation")
    ConsentInformation(Context context) {
        this.context = context;
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The failure listener is never called and tagForUnderAgeOfConsent is never read, whereas UMP
     * asks its server and can report a FormError through that listener.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean gdprApplies = params.consentDebugSettings != null
                    && params.consentDebugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
            int status;
            if (!gdprApplies) {
                status = ConsentStatus.NOT_REQUIRED;
            } else if (getConsentStatus() == ConsentStatus.OBTAINED) {
                status = ConsentStatus.OBTAINED;
            } else {
                status = ConsentStatus.REQUIRED;
            }
            prefs.edit().putInt("IABTCF_gdprApplies", gdprApplies ? 1 : 0).putInt(STATUS_KEY, status).apply();
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return prefs.getInt(STATUS_KEY, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    /** Forgets the consent status and the consent strings the form wrote (not whether GDPR applies). */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit().remove(STATUS_KEY);
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("IABTCF_") && !key.equals("IABTCF_gdprApplies")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
