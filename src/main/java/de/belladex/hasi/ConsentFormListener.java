/*
 * Chains the two UMP steps behind showUMP. A successful info update asks UMP to load and show the
 * form, passing this object as the dismiss listener. On dismissal, gdprRequired and status are
 * written into the shared AndroidUMP, and ads are initialised again with consent only if UMP then
 * allows ad requests.
 */
package de.belladex.hasi;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * For showUMP: once the consent info is updated, shows the consent form if one is required; when
 * it is dismissed, sets the consent status and starts the ads anew where they may be requested.
 */
public class ConsentFormListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentForm.OnConsentFormDismissedListener {
    public final AndroidUMP ump;
    public final Activity activity;
    public final AdHandler adHandler;

    public ConsentFormListener(AndroidUMP ump, Activity activity, AdHandler adHandler) {
        this.ump = ump;
        this.activity = activity;
        this.adHandler = adHandler;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        ConsentInformation consentInformation = ump.consentInformation;
        int consentStatus = consentInformation.getConsentStatus();
        // Any status but UNKNOWN means UMP has settled whether consent applies.
        ump.gdprRequired = consentStatus != ConsentInformation.ConsentStatus.UNKNOWN;
        // A form error wins over the status UMP reports.
        ump.status = formError != null ? AdHandler.UMPStatus.ERROR : ConsentUpdateListener.toStatus(consentStatus);
        if (consentInformation.canRequestAds()) {
            adHandler.init(true);
        }
    }
}
