/*
 * Connects the game's ad interface to Google Mobile Ads and the User Messaging Platform on
 * Android. Consent state comes from an AndroidUMP instance and from the IABTCF_* keys in default
 * shared preferences; canShowAds decodes those keys to decide if ads may run. Banner and
 * interstitial actions are queued as tasks on the activity's UI thread. Until init has run, a show
 * request only starts SDK initialization, and AdInitListener receives this handler for the
 * completion callback.
 */
package de.belladex.hasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidAdHandler implements AdHandler {
	public final Activity activity;
	/**
	 * Set to true as soon as init starts, before the SDK reports completion, so repeated show
	 * calls do not start initialization twice.
	 */
	public boolean initialized;
	public final AdBannerAndroid bannerAd;
	public final AdInterstitialAndroid interstitialAd;
	public final AndroidUMP ump;

	@Override
	public AdHandler.AdLoadingstatus adLoadStatus() {
		// Reports only the banner's load status; the interstitial's state is not reflected here.
		return bannerAd.loadStatus;
	}

	@Override
	public boolean canShowAds() {
		// When UMP reports GDPR as required but the TCF key does not say it applies (default 0),
		// ads are allowed without checking any consent strings; in every other case the consent
		// strings decide.
		if(ump.gdprRequired) {
			if(PreferenceManager.getDefaultSharedPreferences(activity)
					.getInt("IABTCF_gdprApplies", 0) != 1) {
				return true;
			}
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// Each TCF string is a run of '0'/'1' characters where position n (1-based) stands for id
		// n; the empty default makes every hasConsent check below return false.
		String IABTCF_PurposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
		String IABTCF_VendorConsents = prefs.getString("IABTCF_VendorConsents", "");
		String IABTCF_VendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "");
		String IABTCF_PurposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

		// Check if user has consent for AdMob (GoogleMobileAds)
		boolean hasGoogleVendorConsent = AndroidUMP.hasConsent(755, IABTCF_VendorConsents);
		// hasConsent needs the string to be at least 755 characters long and the character at
		// index 754 to be '1', so a shorter vendor string counts as no consent.
		boolean hasGoogleVendorLI = AndroidUMP.hasConsent(755, IABTCF_VendorLegitimateInterests);

		// Check for minimum required purposes:
		// Purpose 1 - Store and/or access information on a device
		// Purpose 2 - Select basic ads
		// Purpose 7 - Measure ad performance
		// Purpose 9 - Apply market research to generate audience insights
		// Purpose 10 - Develop and improve products
		ArrayList<Integer> requiredPurposeConsents = new ArrayList<>();
		requiredPurposeConsents.add(1); // Purpose 1

		ArrayList<Integer> requiredPurposeLI = new ArrayList<>();
		requiredPurposeLI.add(2); // Purpose 2
		requiredPurposeLI.add(7); // Purpose 7
		requiredPurposeLI.add(9); // Purpose 9
		requiredPurposeLI.add(10); // Purpose 10

		// Purpose 1 passes only through an explicit purpose consent bit plus vendor consent;
		// legitimate interest does not count for it.
		boolean hasConsentOrLegitimateInterestForAllPurpose =
				AndroidUMP.hasAllConsents(IABTCF_PurposeConsents, hasGoogleVendorConsent, requiredPurposeConsents);

		if(hasConsentOrLegitimateInterestForAllPurpose) {
			boolean hasAllRequiredPurposes = true;
			// Each of purposes 2, 7, 9 and 10 may pass through either its consent bit with vendor
			// consent or its legitimate-interest bit with vendor legitimate interest; for example,
			// purpose 7 with only LI bits set still passes. The loop does not stop early, so one
			// failing purpose makes the result false.
			for(Integer p : requiredPurposeLI) {
				boolean hasPurposeLI = AndroidUMP.hasConsent(p, IABTCF_PurposeLegitimateInterests) && hasGoogleVendorLI;
				boolean hasPurposeConsent = AndroidUMP.hasConsent(p, IABTCF_PurposeConsents) && hasGoogleVendorConsent;

				if (!(hasPurposeConsent || hasPurposeLI)) {
					hasAllRequiredPurposes = false;
				}
			}
			return hasAllRequiredPurposes; // True if consent for all purposes, false if not
		}
		return false;
	}

	public void destroy() {
		// The status is reset on the calling thread before the task is posted, so adLoadStatus
		// reports NOT_LOADED immediately.
		bannerAd.loadStatus = AdHandler.AdLoadingstatus.NOT_LOADED;
		bannerAd.activity.runOnUiThread(new BannerTask(bannerAd, 2));
	}

	@Override
	public int getBannerAdHeight(float width) {
		// The ad size is derived from the given width, and its height is converted to pixels using
		// the banner's activity.
		return bannerAd.getAdSize(width).getHeightInPixels(bannerAd.activity);
	}

	@Override
	public AdHandler.UMPStatus getUMPStatus() {
		return ump.status;
	}

	@Override
	public void hideBannerAd() {
		// The flag is cleared on the calling thread before the UI task runs.
		bannerAd.showRequested = false;
		bannerAd.activity.runOnUiThread(new BannerTask(bannerAd, 1));
	}

	@Override
	public boolean isGDPR() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getInt("IABTCF_gdprApplies", 0) == 1;
	}

	public void pause() {
		if(bannerAd.adView != null) {
			bannerAd.adView.pause();
		}
	}

	public void resume() {
		if(bannerAd.adView != null) {
			bannerAd.adView.resume();
		}
	}

	@Override
	public void rotateScreen() {
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void setToPortrait() {
		// A locked orientation uses sensor portrait, which allows either upright or upside-down
		// portrait; otherwise the system picks the orientation.
		if(PrefsAbstract.orientationLocked) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public void shareApp(String text) {
		// Sends the text as a plain-text ACTION_SEND wrapped in a chooser titled "Share", so the
		// user picks the target app.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT, text);
		Intent activityChooser = Intent.createChooser(i, "Share");
		activity.startActivity(activityChooser);
	}

	@Override
	public void showBannerAd() {
		// Before initialization this call posts no show task and leaves showRequested unchanged;
		// it only starts init.
		if(initialized) {
			bannerAd.showRequested = true;
			bannerAd.activity.runOnUiThread(new BannerTask(bannerAd, 0));
		}
		else {
			init(false);
		}
	}

	@Override
	public void showInterstitial() {
		if(initialized) {
			interstitialAd.activity.runOnUiThread(new InterstitialTask(interstitialAd, 1));
		}
		else {
			init(false);
			// The flag is set even though no interstitial task is posted on this path.
			ScreenInterstitial.interstitialShown = true;
		}
	}

	@Override
	public void showUMP() {
		// The status returns to NOTSET and the stored consent is cleared, so the update request
		// starts from a blank state and the form listener can present the consent form again.
		ump.status = AdHandler.UMPStatus.NOTSET;
		ConsentInformation consentInformation = ump.consentInformation;
		consentInformation.reset();
		ConsentFormListener formListener = new ConsentFormListener(ump, activity, this);
		ConsentUpdateListener updateListener = new ConsentUpdateListener(ump);
		consentInformation.requestConsentInfoUpdate(activity, ump.consentParams, formListener, updateListener);
		// Reads the consent state that is stored at this moment; init(false) does nothing if the
		// SDK is already initialized.
		if(consentInformation.canRequestAds()) {
			init(false);
		}
	}

	public AndroidAdHandler(Activity activity, RelativeLayout rel, String bannerAdUnitIdAOS,
							String bannerAdUnitIdAOSLeaderboard, String interstitialAdUnitIdAOS,
							String rewardAdUnitIdAOS, boolean isLeaderboard) {

		this.activity = activity;
		initialized = false;

		ump = new AndroidUMP(activity);
		// Only one banner unit id is passed on: the leaderboard id when isLeaderboard is set,
		// otherwise the standard one.
		bannerAd = new AdBannerAndroid(activity, isLeaderboard ? bannerAdUnitIdAOSLeaderboard : bannerAdUnitIdAOS, rel, isLeaderboard);
		interstitialAd = new AdInterstitialAndroid(activity, interstitialAdUnitIdAOS);
	}

	@Override
	public void init(boolean consent) {
		// Passing true clears the flag so initialization runs again even if it already ran.
		if(consent) {
			initialized = false;
		}

		if(!initialized) {
			initialized = true;

			// These device ids are registered as test devices with MobileAds so that those devices
			// receive test ads.
			List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
					"185C8D7EBA6C38D124FBBB77E94E7E58",
					"A3A9F7339C678DB82EC32B5703C1B8F2",
					"4B7DA7911B4937E507292ACB32A213AB",
					"1A17C771EDAE4B89F806D0000F14F081",
					"AF4F2A6AE191B832594A4E1CB76DE74C",
					"2EFB3869686A752C9BE7CA38C21EE8B8",
					"37751E0699101D55009EBD2543DB2845",
					"FEE14A0CC7CC255B2E2225F6C6356109",
					"D5540F45F5D877EAC3780475FFFE1EEC",
					"56D6B10DB826A4660826475551D678BD",
					"f9c78ae7-f19f-4f23-be0a-bd803bc24964",
					"6D330BF0C3B14A51F382A6A3F890C881",
					"9EC69E99D7F67A3EE488928F798A24DA",
					"6A5E67E6129F49AA71619267EEFC2117"
			);

			RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
					.setTestDeviceIds(testDeviceIds).build();
			MobileAds.setRequestConfiguration(requestConfiguration);

			MobileAds.initialize(activity, new AdInitListener(this));
		}
	}
}
