/*
 * Robolectric tests that drive the whole app through the host Device. start seeds the stored
 * preferences before the launcher runs. game taps a menu text and waits for the game screen. pick
 * waits until input unlocks, taps a right or wrong card at its screen position and checks the
 * points. Saved games and score strings are §-separated preference values, so each test fixes its
 * own starting state, and the device is closed before a second start to show what survives a
 * restart.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import de.belladex.hasi.ScreenCheckScoresAbstract;
import host.Device;

/** The menu, the games, scoring, game end, level progress and continue, played from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTest {

    /** Stored settings as a returning player has them; "counter" keeps the ad screens out of the way. */
    private static Device start(String bestscores, String gamedata) {
        // These writes go to the same preference file the app reads, so they are committed before
        // the Device launches the activity.
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mindsensus", Context.MODE_PRIVATE).edit().putString("counter", "-100§0");
        // Null leaves the key unset, so the app starts with its own defaults for it.
        if (bestscores != null) prefs.putString("bestscores", bestscores);
        if (gamedata != null) prefs.putString("gamedata", gamedata);
        prefs.commit();
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 10);
        // Two and a half seconds give the menu time before the first tap.
        device.play(2.5f);
        return device;
    }

    private static ScreenGame game(Device device, String button) {
        device.tapText(button);
        device.waitFor(ScreenGame.class, 10);
        return (ScreenGame) device.game().currentScreen;
    }

    /** Taps the matching card or another one once the round takes taps; returns the points it earned. */
    private static int pick(Device device, ScreenGame game, boolean right) {
        while (game.inputLocked) device.frame();
        // The wrong card is the one after the correct index, wrapping with the modulo: with 4
        // cards and correctIndex 3, it is card 0.
        Card card = game.cards[right ? game.correctIndex : (game.correctIndex + 1) % game.cards.length];
        int before = game.score;
        // The full value of this card type in this mode, read before the tap; a right pick must
        // earn more than 80 percent of it and at most all of it, a wrong one always costs 100.
        int value = Singleton.getInstance().levelInfo.scoreForLevel(game.sampleCard.type, game.gameMode);
        // Card y counts up from the bottom while taps count down from the top, so y is flipped
        // with the device height; both coordinates aim at the card centre.
        device.tap(card.x + card.size / 2, device.height - card.y - card.size / 2);
        int points = game.score - before;
        if (right) assertTrue(points + " of " + value, points > value * 0.8 && points <= value);
        else assertEquals(-100, points);
        return points;
    }

    @Test
    public void noviceGameScoresPicksAndContinuesAfterRestart() {
        Device device = start(null, null);
        // With no saved game the menu shows no Continue button.
        assertFalse(device.describe().contains("\"Continue\""));
        ScreenGame game = game(device, "Novice...");
        assertEquals(Singleton.GAME_MODUS.NOVICE, game.gameMode);
        assertEquals(4, game.cards.length);
        assertEquals(12, game.roundsLeft);
        int score = pick(device, game, false) + pick(device, game, true);
        // The two seconds let the shown score catch up with both picks before it is looked for as
        // a label.
        device.play(2);
        assertTrue(device.describe().contains("\"" + score + "\""));
        // The clone keeps the card order as it was before leaving, to compare with the restored
        // game.
        int[] sequence = game.sequence.clone();
        // Back to the menu and closing the device end this run; the second start must find the
        // game in the stored preferences.
        device.back();
        device.waitFor(ScreenMenu.class, 10);
        device.close();

        device = start(null, null);
        game = game(device, "Continue");
        assertEquals(Singleton.GAME_MODUS.NOVICE, game.gameMode);
        assertEquals(score, game.score);
        // Two picks used two of the 12 rounds, so 10 remain after continuing.
        assertEquals(10, game.roundsLeft);
        assertEquals(java.util.Arrays.toString(sequence), java.util.Arrays.toString(game.sequence));
    }

    @Test
    public void lastRoundEndsInScoreCheckAndNewGameStartsAfresh() {
        // a saved NOVICE game: 300 points, one round left, level 2
        Device device = start(null, "0§NOVICE§300§7§1§2§120");
        ScreenGame game = game(device, "Continue");
        // This right pick uses the last round; the loop then runs frames until the score check
        // screen shows, noting any Bonus label on the way.
        int score = 300 + pick(device, game, true);
        boolean bonus = false;
        while (!(device.game().currentScreen instanceof ScreenCheckScores)) {
            device.frame();
            bonus |= device.describe().contains("\"Bonus!\"");
        }
        assertFalse("a game below the next level shows no bonus", bonus);
        assertEquals(score, ScreenCheckScoresAbstract.score);
        Prefs prefs = Singleton.getInstance().getPrefs();
        // After the game ends the saved game id is -1, and with no earlier scores this game's
        // score is both best and high score.
        assertEquals(-1, prefs.gameId);
        assertEquals(score, prefs.bestScore);
        assertEquals(score, prefs.highScore);
        device.waitFor(ScreenCheckScores.class, 5);
        device.type("Anna");
        device.play(1);
        device.tapText("Save");
        device.play(1);
        game = game(device, "New game");
        assertEquals(Singleton.GAME_MODUS.NOVICE, game.gameMode);
        // A new game starts again at score 0 with 12 rounds, unlike Continue.
        assertEquals(0, game.score);
        assertEquals(12, game.roundsLeft);
    }

    @Test
    public void ultimateEndsWithItsCountdownAndAwardsTheBonus() {
        // 93500 points in all games; a saved ULTIMATE game at level 2 with 3 s left
        Device device = start("0§93500", "0§ULTIMATE§0§7§1§2§3");
        ScreenGame game = game(device, "Continue");
        assertEquals(Singleton.GAME_MODUS.ULTIMATE, game.gameMode);
        // ULTIMATE deals 9 cards.
        assertEquals(9, game.cards.length);
        int score = pick(device, game, true);
        // With 2 rounds still left, this game must end through its 3-second countdown rather than
        // by running out of rounds.
        assertEquals(2, game.roundsLeft);
        boolean bonus = false;
        while (!(device.game().currentScreen instanceof ScreenCheckScores)) {
            device.frame();
            bonus |= device.describe().contains("\"Bonus!\"");
        }
        // The stored 93500 for all games plus this game's points reach the 94000 that unlocks
        // level 3 in the unlock table below, so the bonus shows.
        assertTrue(bonus);
        assertEquals(0, game.timeLeft);
        assertEquals(score, ScreenCheckScoresAbstract.score);
        assertEquals(3, Singleton.getInstance().levelInfo.getUnlockedLevel());
    }

    @Test
    public void lockedModeLeadsToBonusOverviewAndBuyingAllModesOpensThem() {
        Device device = start(null, null);
        device.tapText("...Adept");
        device.play(1);
        device.tapText("OK");
        device.waitFor(ScreenBonus.class, 10);
        device.back();
        device.waitFor(ScreenMenu.class, 10);
        device.play(2.5f);
        device.tapText("Shop");
        device.waitFor(ScreenPurchase.class, 10);
        ((PurchaseManagerGoogleBilling) Singleton.getInstance().getPurchases().purchasesSingle.purchaseManager).payNextPurchase();
        device.tapText("Unlock all modes");
        device.play(1);
        device.tapText("OK");
        device.back();
        device.waitFor(ScreenMenu.class, 10);
        device.play(2.5f);
        ScreenGame game = game(device, "Ultimate...");
        assertEquals(Singleton.GAME_MODUS.ULTIMATE, game.gameMode);
        // The newly unlocked ULTIMATE game starts with a 120-second countdown.
        assertEquals(120, game.timeLeft);
    }

    @Test
    public void menuButtonsReachTheirScreensAndBackLeavesTheApp() {
        // a saved game that cannot be read is dropped: no continue
        Device device = start(null, "5§NOPE§0§7§1§2§3");
        assertEquals(-1, Singleton.getInstance().getPrefs().gameId);
        assertFalse(device.describe().contains("\"Continue\""));
        Object[][] buttons = {{"Tutorial...", ScreenTutorial.class}, {"...Bonus", ScreenBonus.class},
                {"Credits", ScreenCredits.class}, {"Options", ScreenOptions.class}, {"Shop", ScreenPurchase.class},
                {"...Highscores", ScreenHighscores.class}};
        for (Object[] button : buttons) {
            device.tapText((String) button[0]);
            device.waitFor((Class<?>) button[1], 10);
            // The highscores screen ends the loop without going back; the device is then closed.
            if (button[1] == ScreenHighscores.class) break;
            device.back();
            device.waitFor(ScreenMenu.class, 10);
            device.play(2.5f);
        }
        device.close();
        device = start(null, null);
        // Back on a freshly started menu finishes the activity, leaving the app.
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    /** Unlocking by one game's best or by all games together, the modes at 4, 7, 10 and 13, all ten card kinds. */
    @Test
    public void levelsUnlockAndRoundsBuildAllCardKinds() {
        Device device = start("123900§0", null);
        LevelInfo info = Singleton.getInstance().levelInfo;
        Prefs prefs = Singleton.getInstance().getPrefs();
        // Each row is high score of one game, score of all games and expected level: 9399 misses
        // level 3 by a point while 9400 reaches it, and 93999 against 94000 shows the same edge
        // for all games.
        int[][] unlocks = {{0, 0, 2}, {9399, 93999, 2}, {9400, 0, 3}, {0, 94000, 3}, {10400, 0, 4}, {29000, 0, 7},
                {61900, 0, 10}, {0, 17565000, 13}};
        for (int[] unlock : unlocks) {
            prefs.highScore = unlock[0];
            prefs.bestScore = unlock[1];
            // Only the two fields change between rows, so getUnlockedLevel reads them anew on
            // every call.
            assertEquals(unlock[0] + "/" + unlock[1], unlock[2], info.getUnlockedLevel());
        }
        // The first argument is a card type, as in pick: a type 1 card is worth 900 in NOVICE and
        // a type 10 card 21600 in MASTER.
        assertEquals(900, info.scoreForLevel(1, Singleton.GAME_MODUS.NOVICE));
        assertEquals(21600, info.scoreForLevel(10, Singleton.GAME_MODUS.MASTER));
        ScreenGame game = game(device, "...Master");
        assertEquals(13, game.levelId);
        Set<Integer> kinds = new HashSet<>();
        // Setting roundsLeft from 1 to 12 and building each round walks every round of a game;
        // every round must deal 9 cards.
        for (int round = 1; round <= 12; round++) {
            game.roundsLeft = round;
            game.buildRound();
            device.play(0.3f);
            kinds.add(game.sampleCard.type);
            assertEquals(9, game.cards.length);
        }
        // The twelve rounds together must use all ten card types.
        assertEquals(10, kinds.size());
    }
}
