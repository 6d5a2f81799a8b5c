/*
 * Host stand-in for the Android device and its GL renderer, used only under Robolectric: it starts
 * the app from AndroidLauncher as the system does, hands libGDX a do-nothing OpenGL ES 2.0 (a Proxy
 * answering what libGDX checks), plays frames in real time, delivers taps, swipes and the back key
 * as the system delivers them (a tap to the dialog window on top, centred on the screen, when one
 * shows), types given text into a text input dialog when one shows, and prints each screen as it
 * appears and whenever its visible texts change: the screen's class and its visible texts, native
 * views and dialogs included, with their screen bounds (pixels, y downward, as taps take them), a
 * button's text marked "checked" while the button shows its checked state, and the bounds of what
 * can be tapped without showing a text (cards, image buttons) as "(tap area)".
 */
package host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.mindsensus.android.AndroidLauncher;

public class Device {
    /**
     * glCreate and glGen calls always return 1, so all shaders, programs, textures and buffers
     * share one name, unlike real GL. Any other call returns false, 0 or null and writes nothing,
     * so glGetError always reads as no error.
     */
    public static final GL20 GL = (GL20) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
        switch (method.getName()) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return 1;
            case "glGetShaderiv":
            case "glGetProgramiv":
                // compile and link succeed; no active uniforms or attributes
                IntBuffer out = (IntBuffer) args[2];
                int name = (Integer) args[1];
                // Unlike real GL, the info log length also reads 0 here.
                out.put(out.position(), name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            case "glGetString":
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
                return "";
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            default:
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                return null;
        }
    });
    /**
     * Every GL10 call does nothing and returns 0, false or null.
     */
    public static final GL10 GL10_STANDIN = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public final int width, height;
    public PrintStream out = System.out;
    public String pendingText;
    public float time;
    private String lastPrinted = "", lastCheck = "";
    private int unsettled;
    private float sinceCheck;
    private long lastFrame = System.currentTimeMillis();

    /** Starts the app from its launcher activity and plays its first frame. */
    public Device() {
        // Every media file reports a length of one hour and no preparation delay, whatever its
        // data.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        View view = graphics.getView();
        width = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        height = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        graphics.setGL20(GL);
        Gdx.gl = GL;
        Gdx.gl20 = GL;
        graphics.onSurfaceChanged(GL10_STANDIN, width, height);
        frame();
    }

    public GameAbstract game() {
        return (GameAbstract) Gdx.app.getApplicationListener();
    }

    /** One frame: the render call, the main looper, the text input dialog, the screen print. */
    public void frame() {
        graphics.onDrawFrame(GL10_STANDIN);
        try {
            // A frame lasts at least 16 ms of real time. time and the looper advance by the
            // measured amount, so a slow frame advances them further.
            Thread.sleep(16);
        } catch (InterruptedException ignored) {
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastFrame;
        lastFrame = now;
        // the Android clock follows real time, so delayed UI tasks run when they are due
        ShadowLooper.idleMainLooper(elapsed, TimeUnit.MILLISECONDS);
        time += elapsed / 1000f;
        typeIfAsked();
        sinceCheck += elapsed / 1000f;
        if (sinceCheck >= 0.25f) {
            sinceCheck = 0;
            printIfChanged();
        }
    }

    /** Plays frames for the given seconds of real time. */
    public void play(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) frame();
    }

    /** A finger down and up at the screen point (pixels, y downward); a dialog on top takes it. */
    public void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        Dialog dialog = topDialog();
        int[] off = dialog == null ? new int[2] : dialogOffset(dialog);
        // Both events carry the same point and no meta state, 50 ms apart with one frame between
        // them.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - off[0], y - off[1], 0);
        if (dialog != null) dialog.dispatchTouchEvent(down); else activity.dispatchTouchEvent(down);
        frame();
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - off[0], y - off[1], 0);
        if (dialog != null) dialog.dispatchTouchEvent(up); else activity.dispatchTouchEvent(up);
        frame();
    }

    /** A finger put down at the first point, moved in even steps to the second and lifted (a swipe). */
    public void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        frame();
        for (int i = 1; i <= 10; i++) {
            // Sends ten moves 20 ms apart with one frame after each. Unlike tap, a dialog on top
            // does not receive them.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
            frame();
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x2, y2, 0));
        frame();
    }

    /** The topmost dialog window that shows, or null. */
    public Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    /** A dialog window sits in the middle of the screen, as the system places it. */
    private int[] dialogOffset(Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        // The window's own gravity and position are not read. For example, a 600 × 400 dialog on a
        // 720 × 1280 screen gets the offset (60, 440).
        return new int[]{(width - view.getWidth()) / 2, (height - view.getHeight()) / 2};
    }

    /** Taps the middle of the first visible (or native) text that equals the given one; fails when none shows. */
    public void tapText(String text) {
        String q = java.util.regex.Pattern.quote(text);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^ *(?:\"" + q + "\" |native text )\\[x=(-?\\d+) y=(-?\\d+) w=(\\d+) h=(\\d+)\\](?: checked)?(?:: " + q + ")?$",
                java.util.regex.Pattern.MULTILINE).matcher(describe());
        if (!m.find()) throw new AssertionError("no text \"" + text + "\" on " + describe());
        tap(Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3)) / 2f, Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2f);
    }

    /** Plays until the screen of the given class shows, at most the given seconds; fails otherwise. */
    public void waitFor(Class<?> screen, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            ScreenAbstract current = game().currentScreen;
            if (current != null && current.getClass() == screen && current.isTouchable()) return;
            frame();
        }
        throw new AssertionError(screen.getSimpleName() + " did not show; now: " + describe());
    }

    /** The back key, down and up, dispatched to the activity as the system does. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** Types the text into the next text input dialog that shows, and confirms it. */
    public void type(String text) {
        pendingText = text;
        typeIfAsked();
    }

    private void typeIfAsked() {
        if (pendingText == null) return;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return;
        EditText edit = findView(dialog.getWindow().getDecorView(), EditText.class);
        if (edit == null) return;
        edit.setText(pendingText);
        out.println("[device] typed \"" + pendingText + "\" into the text input dialog");
        pendingText = null;
        // The positive button is clicked directly, with no key or touch events, and the looper is
        // drained so its handler runs at once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Ends the activity as the system does when the app is closed. */
    public void close() {
        // On a device the GL thread keeps drawing. Here a separate thread waits up to 5 s for
        // AndroidGraphics's private destroy flag, then makes one render call while this thread
        // destroys the activity.
        Thread drawer = new Thread(() -> {
            try {
                Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
                destroy.setAccessible(true);
                long end = System.currentTimeMillis() + 5000;
                while (!destroy.getBoolean(graphics) && System.currentTimeMillis() < end) Thread.sleep(5);
                graphics.onDrawFrame(GL10_STANDIN);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        drawer.start();
        activity.finish();
        controller.pause().stop().destroy();
        try {
            drawer.join(6000);
        } catch (InterruptedException ignored) {
        }
    }

    /** The current screen and its visible texts, y downward in screen pixels. */
    public String describe() {
        GameAbstract game = game();
        ScreenAbstract screen = game.currentScreen;
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(screen == null ? "no screen" : screen.getClass().getSimpleName()).append('\n');
        List<Stage> stages = new ArrayList<>();
        if (screen != null && screen.stage != null) stages.add(screen.stage);
        if (game.mainStage != null && !stages.contains(game.mainStage)) stages.add(game.mainStage);
        if (game.messageBoxVisible && game.singleton.getMessageBox() != null) stages.add(game.singleton.getMessageBox());
        for (Stage stage : stages) texts(stage.getRoot(), 1f, stage, sb);
        nativeTexts(activity.getWindow().getDecorView(), new int[2], sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) nativeTexts(dialog.getWindow().getDecorView(), dialogOffset(dialog), sb);
        return sb.toString();
    }

    private void texts(Actor actor, float parentAlpha, Stage stage, StringBuilder sb) {
        if (!actor.isVisible()) return;
        float alpha = parentAlpha * actor.getColor().a;
        if (alpha < 0.05f || actor.getScaleX() == 0 || actor.getScaleY() == 0) return;
        if (actor instanceof Label) {
            String text = ((Label) actor).getText().toString().trim();
            if (!text.isEmpty()) {
                Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
                Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
                stage.stageToScreenCoordinates(a);
                stage.stageToScreenCoordinates(b);
                // a text is visible within the screen and within the scroll lists that clip it; a
                // button's checked state (its image shows in the checked colour) follows its text
                float left = 0, top = 0, right = width, bottom = height;
                String state = null;
                for (Actor p = actor.getParent(); p != null; p = p.getParent()) {
                    if (p instanceof ExtendedButton && state == null)
                        state = ((ExtendedButton) p).isChecked() ? " checked" : "";
                    if (p instanceof ScrollPane) {
                        Vector2 c = stage.stageToScreenCoordinates(p.localToStageCoordinates(new Vector2(0, 0)));
                        Vector2 d = stage.stageToScreenCoordinates(p.localToStageCoordinates(new Vector2(p.getWidth(), p.getHeight())));
                        left = Math.max(left, Math.min(c.x, d.x));
                        right = Math.min(right, Math.max(c.x, d.x));
                        top = Math.max(top, Math.min(c.y, d.y));
                        bottom = Math.min(bottom, Math.max(c.y, d.y));
                    }
                }
                boolean onScreen = Math.max(a.x, b.x) > left && Math.min(a.x, b.x) < right && Math.max(a.y, b.y) > top && Math.min(a.y, b.y) < bottom;
                if (onScreen) sb.append(String.format("  \"%s\" [x=%d y=%d w=%d h=%d]%s%n", text.replace("\n", "\\n"),
                        Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                        Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y)), state == null ? "" : state));
            }
        }
        if (actor.getListeners().size > 0 && actor.isTouchable() && !hasLabel(actor)) {
            // something to tap that shows no text, such as a card or an image button
            Vector2 a = actor.localToStageCoordinates(new Vector2(0, 0));
            Vector2 b = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
            stage.stageToScreenCoordinates(a);
            stage.stageToScreenCoordinates(b);
            sb.append(String.format("  (tap area) [x=%d y=%d w=%d h=%d]%n", Math.round(Math.min(a.x, b.x)),
                    Math.round(Math.min(a.y, b.y)), Math.round(Math.abs(b.x - a.x)), Math.round(Math.abs(b.y - a.y))));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) texts(child, alpha, stage, sb);
        }
    }

    private static boolean hasLabel(Actor actor) {
        if (actor instanceof Label) return true;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) if (hasLabel(child)) return true;
        return false;
    }

    private void nativeTexts(View view, int[] off, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            sb.append(String.format("  native text [x=%d y=%d w=%d h=%d]: %s%n", off[0] + loc[0], off[1] + loc[1], view.getWidth(), view.getHeight(),
                    ((TextView) view).getText().toString().replace("\n", "\\n")));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) nativeTexts(group.getChildAt(i), off, sb);
        }
    }

    /** Prints the screen once its texts have settled (or after 2 s of movement) when they changed. */
    private void printIfChanged() {
        String now = describe();
        String texts = now.replaceAll(" \\[x=[^\\]]*\\]", "");
        if (now.equals(lastCheck) || ++unsettled >= 8) {
            unsettled = 0;
            if (!texts.equals(lastPrinted)) {
                lastPrinted = texts;
                out.printf("[%.1fs] %s", time, now);
            }
        }
        lastCheck = now;
    }
}
