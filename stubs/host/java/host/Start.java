/*
 * The start command's host (README): starts the app from AndroidLauncher under Robolectric on the
 * device stand-in and plays it for -Dseconds, with -Devents such as "3:tap:360,700;5:drag:360,900,360,300;8:back;10:type:Anna"
 * (second:what[:argument], taps at screen pixels, y downward), printing the screens as they appear.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void run() {
        float seconds = Float.parseFloat(System.getProperty("seconds", "20").isEmpty() ? "20" : System.getProperty("seconds", "20"));
        String events = System.getProperty("events", "");
        Device device = new Device();
        System.out.println("[device] screen " + device.width + "x" + device.height);
        for (String event : events.split(";")) {
            if (event.trim().isEmpty()) continue;
            String[] part = event.trim().split(":", 3);
            float at = Float.parseFloat(part[0]);
            if (at > device.time) device.play(at - device.time);
            switch (part[1]) {
                case "tap":
                    String[] xy = part[2].split(",");
                    System.out.println("[device] tap at " + part[2]);
                    device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    break;
                case "drag":
                    String[] p = part[2].split(",");
                    System.out.println("[device] drag from " + p[0] + "," + p[1] + " to " + p[2] + "," + p[3]);
                    device.drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
                    break;
                case "back":
                    System.out.println("[device] back");
                    device.back();
                    break;
                case "type":
                    device.type(part[2]);
                    break;
                case "restart":
                    System.out.println("[device] app closed and started again");
                    device.close();
                    device = restart(device);
                    break;
                default:
                    throw new IllegalArgumentException("unknown event " + event);
            }
        }
        if (seconds > device.time) device.play(seconds - device.time);
    }

    private static Device restart(Device old) {
        Device device = new Device();
        device.time = old.time;
        return device;
    }
}
