/*
 * Drives the whole app through host.Device to test the local highscores end to end. One test hands
 * a score to the check screen, answers the name prompt, saves, and reads the list back from the
 * native text view, also after the activity is closed and started again. Another test pages and
 * switches tabs on the highscores screen, and a third writes the stored highscores preference
 * directly to see how LocalHighscores parses, sorts and shows it. Each test starts at the menu,
 * and within a test the preferences and the static PrefsAbstract.playerName carry over from one
 * Device to the next.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.belladex.hasi.AndroidNativeTextView;
import de.belladex.hasi.LocalHighscores;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.VerySimpleCrypt;
import host.Device;

/**
 * The qualifiers give a 360 × 640 dp screen at xhdpi, which is twice that in pixels (720 × 1280);
 * the pixel taps below depend on that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScoresTest {

    /** The score check as the desktop path reaches it: the score set, then the screen shown on the render thread. */
    private static void checkScore(Device device, int score) {
        // The score is set before the screen change inside the same runnable, so the check screen
        // reads the new score. The runnable runs on a later frame, which waitFor plays.
        Gdx.app.postRunnable(() -> {
            ScreenCheckScoresAbstract.setScore(score);
            device.game().showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_CHECKSCORES);
        });
        device.waitFor(ScreenCheckScores.class, 5);
        device.play(0.5f);
    }

    /**
     * The list is the text of the Android text view behind the game's native text view, which is
     * why the test below can cast it to Spanned to read its bold lines.
     */
    private static CharSequence list(Device device) {
        return ((AndroidNativeTextView) device.game().singleton.nativeTextView).textView.getText();
    }

    private static Device startAtMenu() {
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 10);
        return device;
    }

    @Test
    public void scoreSavedUnderTypedNameShowsAtItsRankAfterRestart() {
        Device device = startAtMenu();
        checkScore(device, 5902);
        // describe() writes newlines as backslash n, hence the escaped pattern. 5902 beats every
        // placeholder of 1000, so it ranks first, and since no name is saved yet the prompt
        // appears.
        assertTrue(device.describe(), device.describe().contains("Rank 1 in your local list\\n\\nPlease enter your name."));
        device.type("Anna");
        device.play(0.5f);
        device.tapText("Save");
        device.tapText("Highscores");
        device.waitFor(ScreenHighscores.class, 5);
        device.play(0.5f);
        // Scores print with a dot between the thousands, so 5902 gives 5.902.
        assertTrue(list(device).toString(), list(device).toString().startsWith("1. Anna (5.902)\n2. --- (1.000)\n"));
        // Closing the activity and building a new Device below checks that both the entry and the
        // name survive a restart.
        device.close();

        device = startAtMenu();
        assertEquals("Anna", PrefsAbstract.playerName);
        // the same score again ranks behind the saved one; the name is not asked again
        checkScore(device, 5902);
        // The closing quote checks that the label ends here, so no name prompt follows. An equal
        // score of 5902 ranks 2, behind the one already saved.
        assertTrue(device.describe(), device.describe().contains("\"Your result:\\nRank 2 in your local list\""));
        device.tapText("Save");
        device.tapText("Highscores");
        device.waitFor(ScreenHighscores.class, 5);
        device.play(0.5f);
        Spanned text = (Spanned) list(device);
        assertTrue(text.toString(), text.toString().startsWith("1. Anna (5.902)\n2. Anna (5.902)\n3. --- (1.000)\n"));
        // the player's lines are bold
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        // There is one bold span for each of the two Anna lines, and bold[1] must cover exactly
        // the second line.
        assertEquals(2, bold.length);
        assertEquals(Typeface.BOLD, bold[1].getStyle());
        assertEquals("2. Anna (5.902)", text.subSequence(text.getSpanStart(bold[1]), text.getSpanEnd(bold[1])).toString());
    }

    @Test
    public void highscoresPageForwardAndBackTabsAndHome() {
        Device device = startAtMenu();
        device.tapText("...Highscores");
        device.waitFor(ScreenHighscores.class, 5);
        device.play(0.5f);
        // The first page, ranks 1 to 100, has no back button.
        assertFalse(device.describe().contains("<<"));
        device.tapText("101\\n>>\\n200");
        device.play(0.5f);
        assertTrue(list(device).toString().startsWith("101. --- (1.000)\n"));
        device.tapText("201\\n>>\\n300");
        device.tapText("101\\n<<\\n200");
        device.play(0.5f);
        assertTrue(device.describe(), device.describe().contains("\"Local 101 - 200\""));
        assertTrue(list(device).toString().startsWith("101. --- (1.000)\n"));
        // no server lists: the tab shows its name, no list and no paging
        device.tapText("Country");
        device.play(0.5f);
        String country = device.describe();
        assertFalse(country, country.contains("native text") || country.contains(">>"));
        device.tapText("Local");
        device.play(0.5f);
        assertTrue(list(device).toString().startsWith("1. --- (1.000)\n"));
        // home: the fourth button of the bottom line
        device.tap(640, 1210);
        device.waitFor(ScreenMenu.class, 5);
        device.play(1);
        assertFalse(device.describe(), device.describe().contains("native text"));
    }

    @Test
    public void savedEntriesParsedSortedAndNamesCleaned() {
        Device device = startAtMenu();
        device.game().singleton.getPrefs().preferences.putString("highscores",
                VerySimpleCrypt.encrypt("300:Zed#5000:Amy#bad#7000:Bob:x#x:Kim#1500:")).flush();
        LocalHighscores scores = new LocalHighscores();
        scores.load();
        assertEquals(1000, scores.highscores.size);
        assertEquals("5000:Amy", scores.highscores.get(0).toString());
        // a score that is no number counts 1000; malformed parts leave their placeholder
        String text = scores.getText();
        assertTrue(text.contains(". Kim (1.000)\n") && !text.contains("Bob"));
        assertEquals("300:Zed", scores.highscores.peek().toString());
        // The 1500 entry has an empty name and does not take second place; the two expected lines
        // are 15 characters each, which makes 30.
        assertEquals("1. Amy (5.000)\n2. --- (1.000)\n", text.substring(0, 30));

        // Separator characters such as : and # are removed and the rest is cut to 20 characters,
        // so the 23 characters left become Anna-Lena_1234567890.
        assertEquals("Anna-Lena_1234567890", LocalHighscores.sanitizeName("Anna:#$§<>|\\-Lena_1234567890123"));

        // a name with characters that mean something in a pattern is marked like any other
        PrefsAbstract.playerName = "Jo (2";
        String html = device.game().singleton.nativeTextView.toHTML("1. Jo (2 (5.000)\n2. Jo (1.000)\n");
        assertEquals("<font color=#000000><b>1. Jo (2 (5.000)</b></font><br>2. Jo (1.000)<br>", html);
    }
}
