/*
 * Runs the tutorial from the menu and records its label's texts frame by frame until the second
 * manual text shows. It then checks that order and that the embedded game has dealt its sample
 * card. Finally it leaves the tutorial once by the home button and once by the back key, returning
 * to the menu each time.
 */
package de.belladex.mindsensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorialTest {

    /** The script's texts come in its order beside the embedded game; home and back return to the menu. */
    @Test
    public void scriptShowsTextsInOrderAndHomeAndBackReturnToMenu() {
        Device device = new Device();
        device.waitFor(ScreenMenu.class, 20);
        device.tapText("Tutorial...");
        device.waitFor(ScreenTutorial.class, 5);
        ScreenTutorial tutorial = (ScreenTutorial) device.game().currentScreen;
        String manual0 = tutorial.singleton.getLocalString("manual0"), manual1 = tutorial.singleton.getLocalString("manual1");
        List<String> shown = new ArrayList<>();
        // The loop runs for at most 12 s of real time.
        long end = System.currentTimeMillis() + 12000;
        while (!shown.contains(manual1) && System.currentTimeMillis() < end) {
            device.frame();
            String text = tutorial.tutorialLabel.textLabel.getText().toString();
            // A text is recorded only when it differs from the last one recorded, so frames that
            // repeat a text add nothing and empty texts between two texts are skipped.
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) shown.add(text);
        }
        assertEquals(Arrays.asList(manual0, manual1), shown);
        assertTrue("the embedded game deals its round", tutorial.gameScreen.sampleCard.group.hasParent());

        // This is the button's centre in stage coordinates, converted to screen pixels with y
        // downward, as tap takes them.
        Vector2 home = tutorial.homeButton.localToStageCoordinates(new Vector2(tutorial.homeButton.getWidth() / 2, tutorial.homeButton.getHeight() / 2));
        tutorial.stage.stageToScreenCoordinates(home);
        device.tap(home.x, home.y);
        device.waitFor(ScreenMenu.class, 3);

        device.tapText("Tutorial...");
        device.waitFor(ScreenTutorial.class, 5);
        device.back();
        device.waitFor(ScreenMenu.class, 3);
    }
}
