/*
 * Robolectric tests that open the bonus, credits and options screens from the menu by tapping
 * texts, then check the scene graph. count walks an actor tree for labels with a given text, list
 * finds the screen's scroll pane, and tapActor turns an actor's centre into screen coordinates so
 * widgets can be tapped without their text. Options settings are checked again after closing the
 * device and starting it anew.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract;
import host.Device;

/** Bonus overview, credits and options, opened from the menu as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuScreensTest {

    private static Device startAtMenu() {
        Device device = new Device();
        // Twenty seconds allow for a first start that loads everything.
        device.waitFor(ScreenMenu.class, 20);
        return device;
    }

    private static void tapActor(Device device, Actor actor) {
        // The centre goes from local to stage and then to screen coordinates, which count y from
        // the top as device taps do.
        Vector2 point = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        device.tap(point.x, point.y);
    }

    private static int count(Actor actor, String text) {
        // A label counts once when its whole text matches; a group adds the counts of all its
        // children, so rows are searched at any depth.
        int n = actor instanceof Label && ((Label) actor).getText().toString().equals(text) ? 1 : 0;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) n += count(child, text);
        return n;
    }

    private static ScrollPane list(Device device) {
        // Only the stage's top-level actors are searched; the first ScrollPane wins, and if there
        // is none the failure shows the screen's description.
        for (Actor actor : device.game().currentScreen.stage.getActors()) if (actor instanceof ScrollPane) return (ScrollPane) actor;
        throw new AssertionError("no scroll list on " + device.describe());
    }

    /** Headline with both scores, the hint and a row per level; locked rows hold "?" until the score unlocks them. */
    @Test
    public void bonusListsLevelsAndUnlocksWithTheBestGame() {
        Device device = startAtMenu();
        device.tapText("...Bonus");
        device.waitFor(ScreenBonus.class, 5);
        String shown = device.describe();
        assertTrue(shown, shown.contains("\"Best game: 0\"") && shown.contains("\"All games: 0\""));
        // The scroll pane's widget is the group whose children are the rows.
        Group rows = (Group) list(device).getActor();
        assertEquals("hint, novice and 14 levels", 16, rows.getChildren().size);
        // With no score, 11 rows show ? in place of their level.
        assertEquals("levels 3 to 13 locked", 11, count(rows, "?"));
        assertEquals(1, count(rows, "Novice"));

        device.back();
        device.waitFor(ScreenMenu.class, 3);
        // 10400 as the best single game reaches level 4 in GameTest's unlock table, so two more
        // rows open: 11 - 2 = 9 stay locked.
        Singleton.getInstance().getPrefs().highScore = 10400;
        device.tapText("...Bonus");
        device.waitFor(ScreenBonus.class, 5);
        assertTrue(device.describe().contains("\"Best game: 10400\""));
        rows = (Group) list(device).getActor();
        assertEquals("levels 3 and 4 unlocked", 9, count(rows, "?"));
        assertEquals("the adept mode row names its mode", 1, count(rows, "Adept"));
    }

    /** Title, the credits text in the scroll list, and the home button below it leading back to the menu. */
    @Test
    public void creditsShowTitleAndTextAndHomeLeadsBack() {
        Device device = startAtMenu();
        device.tapText("Credits");
        device.waitFor(ScreenCredits.class, 5);
        ScreenCredits credits = (ScreenCredits) device.game().currentScreen;
        String shown = device.describe();
        // Newlines in the credits text appear escaped as a backslash and n in the description, so
        // the expected text is escaped the same way.
        assertTrue(shown, shown.contains("\"Credits\" [") && shown.contains("\"" + credits.singleton.getLocalString("credits").replace("\n", "\\n") + "\""));
        // The first credits actor must sit inside the scroll list.
        assertTrue(credits.credits.first().isDescendantOf(list(device)));
        // The footer is tapped by position; it has to lead back to the menu.
        tapActor(device, credits.footerActor);
        device.waitFor(ScreenMenu.class, 3);
    }

    /** Language switches the texts here and in the menu; sound, music and vibration switch, and sound holds after a restart. */
    @Test
    public void optionsSwitchLanguageAndSettingsThatHoldAfterRestart() {
        Device device = startAtMenu();
        device.tapText("Options");
        device.waitFor(ScreenOptions.class, 5);
        ScreenOptions options = (ScreenOptions) device.game().currentScreen;
        // All three switches start on with default settings.
        assertTrue(options.soundButton.isChecked() && options.musicButton.isChecked() && options.vibrationButton.isChecked());
        device.tapText("Sound");
        assertFalse(options.soundButton.isChecked());
        device.tapText("Music");
        // Switching music off empties the playing tracks; switching it on again plays the stored
        // track.
        assertTrue("music stops", options.singleton.getSounds().musicTracks.isEmpty());
        device.tapText("Music");
        assertTrue("music plays", options.singleton.getSounds().musicTracks.get(PrefsAbstract.musicTrack).isPlaying());
        device.tapText("Vibration");
        assertFalse(options.vibrationButton.isChecked());
        device.tapText("Vibration");

        // The language button switches to German and the options screen is waited for again before
        // reading its texts.
        device.tapText("Language: English");
        device.waitFor(ScreenOptions.class, 5);
        String shown = device.describe();
        assertTrue(shown, shown.contains("\"Sprache: Deutsch\"") && shown.contains("\"Ton\" [") && shown.contains("\"Optionen\" ["));
        device.back();
        device.waitFor(ScreenMenu.class, 3);
        // The menu texts follow the language as well.
        assertTrue(device.describe().contains("\"Anfänger...\""));

        device.close();
        device = startAtMenu();
        // After the restart the options button is tapped as an actor, so the test does not depend
        // on which language the menu shows.
        tapActor(device, ((ScreenMenu) device.game().currentScreen).optionsButton);
        device.waitFor(ScreenOptions.class, 5);
        options = (ScreenOptions) device.game().currentScreen;
        // Sound was turned off before the restart and stays off; music was turned back on and
        // stays on.
        assertFalse("sound stays off", options.soundButton.isChecked());
        assertTrue(options.musicButton.isChecked());
    }

    /** With ads, where GDPR applies, consent opens the consent form; feedback starts its intent; ad-free hides consent. */
    @Test
    public void optionsConsentOpensFormFeedbackStartsIntentAndAdFreeHidesConsent() {
        Device device = startAtMenu();
        device.tapText("Options");
        device.waitFor(ScreenOptions.class, 5);
        // No dialog may be showing yet, so the one found after the tap was opened by Ad consent.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        device.tapText("Ad consent");
        device.play(0.5f);
        assertTrue("consent form", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The form is answered so that it no longer covers the screen before the next tap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        device.play(0.3f);
        device.tapText("Feedback");
        // Feedback must start a VIEW intent with a mailto address, read from the activities the
        // device recorded as started.
        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());

        device.back();
        device.waitFor(ScreenMenu.class, 3);
        // With ADFREE marked bought, the options screen opened again no longer offers Ad consent.
        Singleton.getInstance().getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, true);
        device.tapText("Options");
        device.waitFor(ScreenOptions.class, 5);
        assertFalse(device.describe().contains("\"Ad consent\""));
    }
}
