/*
 * Records the result of a consent info update in the shared AndroidUMP: on success it stores
 * gdprRequired and the consent status, on failure it stores ERROR. It also holds toStatus, the
 * mapping from UMP's integer consent status to AdHandler.UMPStatus, which ConsentFormListener uses
 * too.
 */
package de.belladex.hasi;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Takes the answer of a UMP consent info update into AndroidUMP: the consent status, or ERROR.
 */
public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final AndroidUMP ump;

    public ConsentUpdateListener(AndroidUMP ump) {
        this.ump = ump;
    }

    /** The UMP consent status as AdHandler.UMPStatus. */
    public static AdHandler.UMPStatus toStatus(int consentStatus) {
        // Any unlisted value, UNKNOWN included, maps to UNKNOWN, so the result is never NOTSET or
        // ERROR.
        switch (consentStatus) {
            case ConsentInformation.ConsentStatus.REQUIRED:
                return AdHandler.UMPStatus.REQUIRED;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                return AdHandler.UMPStatus.NOT_REQUIRED;
            case ConsentInformation.ConsentStatus.OBTAINED:
                return AdHandler.UMPStatus.OBTAINED;
            default:
                return AdHandler.UMPStatus.UNKNOWN;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        int consentStatus = ump.consentInformation.getConsentStatus();
        // Once UMP knows whether consent is needed, IABTCF_gdprApplies tells whether GDPR applies.
        ump.gdprRequired = consentStatus != ConsentInformation.ConsentStatus.UNKNOWN;
        ump.status = toStatus(consentStatus);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // gdprRequired keeps whatever value it had before the failure.
        ump.status = AdHandler.UMPStatus.ERROR;
    }
}
