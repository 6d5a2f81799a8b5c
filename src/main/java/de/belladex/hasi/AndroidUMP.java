package de.belladex.hasi;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

/**
 * Holds the UMP consent state and starts a consent info update as soon as it is constructed.
 */
public class AndroidUMP {
	public AdHandler.UMPStatus status;
	public final ConsentRequestParameters consentParams;
	public final ConsentInformation consentInformation;
	public boolean gdprRequired;

	/**
	 * Checks if the given purpose has consent.
	 *
	 * @param purposeId     The ID of the purpose to check.
	 * @param purposeString The string representation of purposes.
	 * @return true if consent for the purpose exists, false otherwise.
	 */
	public static boolean hasConsent(int purposeId, String purposeString) {
		if (purposeString == null) {
			return false;
		}
		// purposeId is 1-based: id 3 reads charAt(2). For "1011", id 2 gives false and id 3 gives
		// true. Ids past the end give false. An id of 0 or less makes charAt throw.
		return purposeString.length() >= purposeId && purposeString.charAt(purposeId - 1) == '1';
	}

	/**
	 * Checks if all listed (by Id) purposes are allowed by user.
	 *
	 * @param purposeString The string representation of purposes.
	 * @param hasVendorConsent The consent status of the vendor.
	 * @param purposeIds The list of purpose ids to check consent for.
	 * @return true if all listed purpose have consent, false otherwise.
	 */
	public static boolean hasAllConsents(String purposeString, boolean hasVendorConsent, ArrayList<Integer> purposeIds) {
		// An empty id list leaves only hasVendorConsent to decide.
		boolean allHaveConsent = true;
		for (Integer purposeId : purposeIds) {
			if (!hasConsent(purposeId, purposeString)) {
				allHaveConsent = false;
				break;
			}
		}
		return allHaveConsent && hasVendorConsent;
	}

	public AndroidUMP(Activity activity) {
		this.status = AdHandler.UMPStatus.NOTSET;
		this.gdprRequired = false;

		// The debug geography applies only to the listed test devices.
		ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
				.addTestDeviceHashedId("56D6B10DB826A4660826475551D678BD")
				.addTestDeviceHashedId("9EC69E99D7F67A3EE488928F798A24DA")
				.addTestDeviceHashedId("83EDF5DC7886532864389D26B19550F2")
				.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
				.build();

		this.consentParams = new ConsentRequestParameters
				.Builder()
				.setTagForUnderAgeOfConsent(false)
				.setConsentDebugSettings(debugSettings)
				.build();

		// The constructor already requests an update; showUMP issues another after its reset.
		consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		consentInformation.requestConsentInfoUpdate(
				activity,
				consentParams,
				new ConsentUpdateListener(this),
				new ConsentFailureListener());
	}
}
