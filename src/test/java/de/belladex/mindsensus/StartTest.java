/*
 * Tests the start: right after launch the loading screen shows, and after four seconds of
 * real-time frames the menu shows with every one of its button texts as a whole label.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherPassesLoadingAndShowsMenu() {
        Device device = new Device();
        assertEquals(ScreenLoading.class, device.game().currentScreen.getClass());
        device.play(4);
        assertEquals(ScreenMenu.class, device.game().currentScreen.getClass());
        String menu = device.describe();
        for (String text : new String[]{"Mind Sensus", "Novice...", "...Adept", "Expert...", "...Master", "Ultimate...",
                "...Highscores", "Tutorial...", "...Bonus", "Credits", "Options", "Shop"}) {
            // The quotes make each text match a whole label, not part of a longer one.
            assertTrue(text + " in " + menu, menu.contains("\"" + text + "\""));
        }
    }
}
