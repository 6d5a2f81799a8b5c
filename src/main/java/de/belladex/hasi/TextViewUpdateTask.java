/*
 * Changes the position or the text of the native text view on the UI thread. create runs first, so
 * an update works even before the view was made. Mode 4 turns a game rectangle with y pointing up
 * into Android margins. Mode 5 sets the text and scrolls back to the top.
 */
package de.belladex.hasi;

import android.os.Build;
import android.text.Html;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Rectangle;

/**
 * Runs a change of the native text view on the UI thread: mode 4 sets its bounds (game pixels,
 * y up), mode 5 sets its text (HTML from Android N on, as toHTML makes it).
 */
public class TextViewUpdateTask implements Runnable {
    public final int mode;
    public final AndroidNativeTextView nativeTextView;
    public final Rectangle rect;
    public final String text;

    public TextViewUpdateTask(int mode, AndroidNativeTextView nativeTextView, Rectangle rect) {
        this.mode = mode;
        this.nativeTextView = nativeTextView;
        // The rectangle is copied, because the task runs later on the UI thread and the caller may
        // change its own rectangle in the meantime.
        this.rect = new Rectangle(rect);
        this.text = null;
    }

    public TextViewUpdateTask(int mode, AndroidNativeTextView nativeTextView, String text) {
        this.mode = mode;
        this.nativeTextView = nativeTextView;
        this.rect = null;
        this.text = text;
    }

    @Override
    public void run() {
        TextViewTask.create(nativeTextView);
        switch (mode) {
            case 4:
                // Android's y runs down from the top of the layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) rect.width, (int) rect.height);
                params.leftMargin = (int) rect.x;
                // Example: with screenHeight 1920, y 200 and height 1000, the top margin is 1920 -
                // 200 - 1000 = 720. All values are cut to whole pixels.
                params.topMargin = (int) (SingletonAbstract.screenHeight - rect.y - rect.height);
                nativeTextView.scrollView.setLayoutParams(params);
                break;
            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    nativeTextView.textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // Below Android N, the string is shown as it is, without HTML parsing.
                    nativeTextView.textView.setText(text);
                }
                // New text starts at the top, not at the old scroll position.
                nativeTextView.scrollView.scrollTo(0, 0);
                break;
        }
    }
}
