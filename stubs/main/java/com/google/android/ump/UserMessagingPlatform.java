/*
 * Stand-in for UMP's com.google.android.ump.UserMessagingPlatform (the consent service is not
 * rebuilt). Its consent form is a plain dialog with "Consent" and "Do not consent"; the answer is
 * written as the TCF strings the project reads (purposes 1-10, Google's vendor id 755) and the
 * status becomes OBTAINED either way, as with the real form.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class UserMessagingPlatform {
    private static final int GOOGLE_VENDOR_ID = 755;
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        // one per application (a new one after the app's process was started again)
        if (consentInformation == null || consentInformation.context != context.getApplicationContext()) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(null);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Ads and your data")
                    .setMessage("This app and its ad partner (Google) ask for your consent to store and use data on this device for ads.")
                    .setCancelable(false)
                    .setPositiveButton("Consent", (d, w) -> answer(info, true, listener))
                    .setNegativeButton("Do not consent", (d, w) -> answer(info, false, listener))
                    .show();
        });
    }

    private static void answer(ConsentInformation info, boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        String purposes = bits(10, consent);
        String vendors = bits(GOOGLE_VENDOR_ID, consent);
        // Only the four bit strings and the status are written; a TCF consent platform also stores
        // IABTCF_TCString and further IABTCF_ keys, which stay absent here.
        info.prefs.edit()
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .putInt(ConsentInformation.STATUS_KEY, ConsentInformation.ConsentStatus.OBTAINED)
                .apply();
        listener.onConsentFormDismissed(null);
    }

    /** A TCF bit string of the given length, read from index 1: all '1' with consent, else all '0'. */
    private static String bits(int length, boolean set) {
        char[] chars = new char[length];
        Arrays.fill(chars, set ? '1' : '0');
        return new String(chars);
    }
}
