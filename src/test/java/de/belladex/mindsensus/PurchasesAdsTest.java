/*
 * Robolectric tests of purchases, ads and message dialogs in the running app, plus the ad handler
 * and purchase records checked directly. A store purchase answers as cancelled until
 * payNextPurchase has been called for it. The static ad counter decides whether a game start first
 * goes through the consent screen or an interstitial, so tests set it as they need, and
 * resetAdCounter puts it back to 0 after each. Consent is read from the IABTCF strings in default
 * shared preferences.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

import de.belladex.hasi.AndroidAdHandler;
import de.belladex.hasi.MessageStageAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.PurchasesAbstract.PurchaseOptions;
import de.belladex.hasi.PurchasesAbstract.PurchaseResults;
import de.belladex.hasi.ScreenAbstract.SceneType;
import de.belladex.hasi.ScreenConsentAbstract;
import de.belladex.hasi.ScreenInterstitial;
import host.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchasesAdsTest {

    /** The counter is static: a new process starts it at 0, tests of one JVM share it. */
    @After
    public void resetAdCounter() {
        PrefsAbstract.adCounter = 0;
    }

    private static PurchasesAbstract purchases() {
        return Singleton.getInstance().getPurchases();
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches even at the very end, e.g. "a,b," split at "," gives 3 parts and 2
        // matches; quoting makes € or dots match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Taps the text and plays until the message box shows its answer. */
    private static String answer(Device device, String text) {
        device.tapText(text);
        // 1.2 seconds give the store's answer time to reach the message box.
        device.play(1.2f);
        return device.describe();
    }

    @Test
    public void purchaseAnswersUnpaidUntilPaidAndLastsAfterRestart() {
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 15);
        device.tapText("Shop");
        device.waitFor(ScreenPurchase.class, 10);
        String shop = device.describe();
        assertTrue(shop, shop.contains("\"No ads\"") && shop.contains("\"Unlock all modes\"") && shop.contains("\"Restore purchases\""));
        assertFalse("no subscription has a shop id: " + shop, shop.contains("Subscription"));
        // Both shop options show the price 0,99 €.
        assertEquals(shop, 2, count(shop, "\"0,99 €\""));

        // Without a paid purchase the store answers with cancelled, and ad-free stays off.
        assertTrue(answer(device, "No ads").contains("\"The purchase was canceled.\""));
        device.tapText("OK");
        assertFalse(purchases().isAdfree());
        assertTrue(answer(device, "Restore purchases").contains("\"No purchases were found.\""));
        device.tapText("OK");

        PurchaseManagerGoogleBilling billing = (PurchaseManagerGoogleBilling) purchases().purchasesSingle.purchaseManager;
        // One payNextPurchase covers one purchase only, so it is called again before the second.
        billing.payNextPurchase();
        assertTrue(answer(device, "No ads").contains("\"Your purchase is active.\""));
        device.tapText("OK");
        billing.payNextPurchase();
        assertTrue(answer(device, "Unlock all modes").contains("\"Your purchase is active.\""));
        device.tapText("OK");
        device.play(0.5f);
        ScreenPurchase screen = (ScreenPurchase) device.game().currentScreen;
        assertTrue(screen.purchaseButtons.get(PurchaseOptions.ADFREE).isChecked());
        assertTrue(screen.purchaseButtons.get(PurchaseOptions.BUYALL).isChecked());
        // Bought options show checked buttons and no price any more.
        assertEquals(0, count(device.describe(), "\"0,99 €\""));

        device.close();
        device = new Device();
        device.waitFor(ScreenMenu.class, 15);
        // The new start must read both purchases back from storage.
        assertTrue(purchases().isAdfree() && purchases().getPurchase(PurchaseOptions.BUYALL));
        // all modes open: the last one starts a game, with neither banner nor interstitial
        int adCounter = PrefsAbstract.adCounter;
        device.tapText("Ultimate...");
        device.waitFor(ScreenGame.class, 10);
        device.play(1.5f);
        assertEquals(Singleton.GAME_MODUS.ULTIMATE, ((ScreenGame) device.game().currentScreen).gameMode);
        // No actor described as Ad may appear during the game.
        assertFalse(device.describe(), device.describe().contains(": Ad\n"));
        assertEquals(adCounter, PrefsAbstract.adCounter);
    }

    @Test
    public void bannerInGameAndConsentOrInterstitialBeforeTheNextGame() {
        // one game played before: the next one starts at once and starts the ads
        PrefsAbstract.adCounter = PrefsAbstract.ADCONDS.ASK_CONSENT.value - 1;
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 15);
        // The handler is kept to reach the banner view later.
        AndroidAdHandler ads = (AndroidAdHandler) Singleton.getInstance().getAdHandler();
        device.tapText("Novice...");
        device.waitFor(ScreenGame.class, 10);
        device.back();
        device.waitFor(ScreenMenu.class, 10);

        // the next game: ads may not show yet, so the consent screen comes first
        device.tapText("Novice...");
        // Ads may not show yet, so the game start is sent to the consent screen first.
        device.waitFor(ScreenConsent.class, 10);
        device.tapText("Open the consent form");
        device.play(1);
        // Opening the form leaves the consent screen in place until Consent is tapped.
        assertSame(ScreenConsent.class, device.game().currentScreen.getClass());
        device.tapText("Consent");
        device.waitFor(ScreenGame.class, 10);
        assertEquals(Singleton.GAME_MODUS.NOVICE, ((ScreenGame) device.game().currentScreen).gameMode);
        device.play(1);
        // the banner is a view of the launcher's layout, beside the game view
        ViewGroup layout = (ViewGroup) ((ViewGroup) device.activity.findViewById(android.R.id.content)).getChildAt(0);
        // The banner's view is added to the first child of the content view, the launcher's
        // layout.
        assertSame(layout, ads.bannerAd.adView.getParent());
        assertTrue(device.describe(), device.describe().contains(": Ad\n"));

        // At SHOW_INTERSTIAL the next game start goes through an interstitial.
        PrefsAbstract.adCounter = PrefsAbstract.ADCONDS.SHOW_INTERSTIAL.value;
        device.back();
        device.waitFor(ScreenMenu.class, 10);
        // Leaving the game hides the banner view rather than keeping it on the menu.
        assertEquals(View.GONE, ads.bannerAd.adView.getVisibility());
        device.tapText("Novice...");
        device.waitFor(ScreenInterstitial.class, 10);
        device.play(1);
        // Tapping the interstitial's Ad text lets the start go on to the game.
        device.tapText("Ad");
        device.waitFor(ScreenGame.class, 10);
    }

    @Test
    public void messageDialogsShowAndTheirAnswersReachTheScreen() {
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 15);
        MessageStage box = Singleton.getInstance().getMessageBox();
        box.showMessage("purchase_error", -1, -1, MessageStageAbstract.ButtonStatus.YESNO, new String[]{"SHOWAWARDS"}, true, true, "", 1);
        device.play(1);
        String dialog = device.describe();
        // The dialog shows Yes, No and a Purchase label; tapping No must close the box.
        assertTrue(dialog, dialog.contains("\"Yes\"") && dialog.contains("\"No\"") && dialog.contains("\"Purchase\""));
        device.tapText("No");
        device.play(1);
        assertFalse(device.game().messageBoxVisible);
        box.showInfo("purchase_canceled");
        device.play(1);
        // The info box closes with its X button and leaves the menu as the current screen.
        device.tapText("X");
        device.play(1);
        assertFalse(device.game().messageBoxVisible);
        assertSame(ScreenMenu.class, device.game().currentScreen.getClass());
        // a locked mode shows the note; its OK answer leads the menu to the bonus overview
        device.tapText("...Adept");
        device.play(1);
        device.tapText("OK");
        device.waitFor(ScreenBonus.class, 10);
        // a border the atlases lack is reported and answered with none
        assertNull(Singleton.getInstance().getAssets().getNinePatch("no_such_border", 512, 512));
    }

    @Test
    public void consentIsReadFromTheStoredTcfStrings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A handler built on a bare activity and layout tests consent apart from the game; its
        // first id becomes the banner unit.
        AndroidAdHandler ads = new AndroidAdHandler(activity, new RelativeLayout(activity), "banner", "leaderboard", "", "", false);
        assertEquals("banner", ads.bannerAd.adUnitId);
        String all = "1111111111", vendors = String.join("", java.util.Collections.nCopies(755, "1"));
        // noGoogle is vendors with only the last, 755th vendor character set to 0.
        String noGoogle = vendors.substring(0, 754) + "0";
        // purpose consents, purpose legitimate interests, vendor consents, vendor legitimate interests
        Object[][] cases = {
                {"", "", "", "", false},
                {all, "", vendors, "", true},
                {"1000000000", "0111111111", noGoogle, vendors, false},
                {"1000000000", "0111111111", vendors, vendors, true},
                {"0111111111", all, vendors, vendors, false},
                {"1111110111", "1111110111", vendors, vendors, false},
        };
        // Empty strings block ads; full consent allows them; purpose 1 consent with legitimate
        // interest for the rest allows ads only if vendor 755 consents; missing purpose 1 consent
        // blocks ads despite every legitimate interest; purpose 7 lacking both consent and
        // interest blocks ads.
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_gdprApplies", 1)
                    .putString("IABTCF_PurposeConsents", (String) c[0]).putString("IABTCF_PurposeLegitimateInterests", (String) c[1])
                    .putString("IABTCF_VendorConsents", (String) c[2]).putString("IABTCF_VendorLegitimateInterests", (String) c[3]).commit();
            // Each case is committed before canShowAds, which reads the stored strings on every
            // call.
            assertEquals("case " + i, c[4], ads.canShowAds());
        }
        // where the consent platform answered that GDPR does not apply, ads may show without consent
        ads.ump.gdprRequired = true;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_gdprApplies", 0).commit();
        // Where gdprApplies is stored as 0, ads may show even though the consent platform marked
        // GDPR as required.
        assertTrue(ads.canShowAds());
    }

    @Test
    public void adCounterAndPurchaseRecords() {
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 15);
        Activity activity = device.activity;
        Purchases purchases = (Purchases) purchases();

        // the counter: consent or interstitial from the given counts on, then it starts over
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "")
                .putString("IABTCF_VendorConsents", "").commit();
        // With empty consent strings, count 0 goes straight to the game, while at ASK_CONSENT the
        // start is sent to consent, which keeps the game as the next scene, and the counter is set
        // to RESET.
        PrefsAbstract.adCounter = 0;
        assertEquals(SceneType.SCENE_GAME, device.game().checkGameScreen(SceneType.SCENE_GAME));
        PrefsAbstract.adCounter = PrefsAbstract.ADCONDS.ASK_CONSENT.value;
        assertEquals(SceneType.SCENE_CONSENT, device.game().checkGameScreen(SceneType.SCENE_GAME));
        assertEquals(SceneType.SCENE_GAME, ScreenConsentAbstract.nextScene);
        assertEquals(PrefsAbstract.ADCONDS.RESET.value, PrefsAbstract.adCounter);
        // 755 ones, used as both purpose and vendor consents, give full consent.
        String ones = "1111111111" + String.join("", java.util.Collections.nCopies(745, "1"));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", ones)
                .putString("IABTCF_VendorConsents", ones).commit();
        PrefsAbstract.adCounter = PrefsAbstract.ADCONDS.ASK_CONSENT.value;
        // With consent the ASK_CONSENT count passes straight to the game, and the very next check
        // returns the interstitial, so the check itself changes the counter's state.
        assertEquals(SceneType.SCENE_GAME, device.game().checkGameScreen(SceneType.SCENE_GAME));
        assertEquals(SceneType.SCENE_INTERSTITIAL, device.game().checkGameScreen(SceneType.SCENE_GAME));
        assertEquals(SceneType.SCENE_GAME, ScreenInterstitial.nextScene);
        assertEquals(PrefsAbstract.ADCONDS.RESET.value, PrefsAbstract.adCounter);

        // the store's transactions: unknown or refunded ones record nothing
        Transaction transaction = new Transaction();
        transaction.setIdentifier("unknown");
        assertEquals(PurchaseResults.NONE, purchases.processTransaction(transaction, false));
        transaction.setIdentifier("adfree_mindsensus");
        // A reversal time marks the transaction as reversed, so it records nothing; with it
        // cleared to null the same ad-free purchase counts.
        transaction.setReversalTime(new Date());
        assertEquals(PurchaseResults.NONE, purchases.processTransaction(transaction, false));
        transaction.setReversalTime(null);
        assertEquals(PurchaseResults.OK, purchases.processTransaction(transaction, false));
        transaction.setIdentifier("buymodes");
        // The modes purchase answers OK_STYLE rather than OK.
        assertEquals(PurchaseResults.OK_STYLE, purchases.processTransaction(transaction, false));

        // the save string names the bought options; loading it marks them again
        assertEquals("ADFREE§BUYALL", purchases.getSaveString());
        Arrays.fill(purchases.bought, false);
        purchases.load("");
        assertEquals("", purchases.getSaveString());
        // Loading marks the named options in any order and skips names that match none, such as
        // GONE.
        purchases.load("BUYALL§GONE§ADFREE");
        assertTrue(purchases.isAdfree() && purchases.getPurchase(PurchaseOptions.BUYALL));
    }
}
