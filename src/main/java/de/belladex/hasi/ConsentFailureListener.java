/*
 * Reports a failed consent info update to the Android log under the tag AndroidUMP, without
 * changing any status.
 */
package de.belladex.hasi;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Logs a failed consent info update at start; the consent status stays NOTSET.
 */
public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // formError must not be null here, because its message is read.
        Log.w("AndroidUMP", "Consent info update failed: " + formError.getMessage());
    }
}
