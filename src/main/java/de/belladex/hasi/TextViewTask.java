/*
 * Changes the Android text view over the game. Android views may only be touched on the UI thread,
 * so each change is a Runnable posted there. create adds a hidden scroll view with a text view to
 * the launcher's layout once and stores both in the AndroidNativeTextView. run then fades, shows
 * or hides that scroll view according to mode, creating it first where needed.
 */
package de.belladex.hasi;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Runs a change of the native text view on the UI thread: mode 0 fades it out, 1 creates it,
 * 2 shows it, 3 hides it.
 */
public class TextViewTask implements Runnable {
    public final AndroidNativeTextView nativeTextView;
    public final int mode;

    public TextViewTask(AndroidNativeTextView nativeTextView, int mode) {
        this.nativeTextView = nativeTextView;
        this.mode = mode;
    }

    /**
     * Creates the hidden scroll view with its text view over the game, in the launcher's layout
     * (the content view), once.
     */
    public static void create(AndroidNativeTextView nativeTextView) {
        // A second call finds the scroll view set and adds nothing, so create can be called before
        // every change.
        if (nativeTextView.scrollView != null) {
            return;
        }
        ViewGroup content = nativeTextView.activity.findViewById(android.R.id.content);
        // The first child of the content view must be a RelativeLayout, or the cast throws
        // ClassCastException.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);

        TextView textView = new TextView(nativeTextView.activity);
        // The player's own line is highlighted in black (gold in other versions), see toHTML.
        textView.setTextColor(SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.MINDSENSUS ? Color.DKGRAY : Color.WHITE);
        // The size is in pixels, 1.6 × SingletonAbstract.scale, so it follows the game's own scale
        // rather than Android's text scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SingletonAbstract.scale * 1.6f);
        ScrollView scrollView = new ScrollView(nativeTextView.activity);
        scrollView.addView(textView);
        // Created hidden; only mode 2 makes it visible.
        scrollView.setVisibility(View.GONE);
        layout.addView(scrollView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        nativeTextView.textView = textView;
        nativeTextView.scrollView = scrollView;
    }

    @Override
    public void run() {
        ScrollView scrollView = nativeTextView.scrollView;
        switch (mode) {
            case 0:
                if (scrollView != null) {
                    // A fade-out of half a second, after which the view is set to GONE so it no
                    // longer takes touches. Without a view, nothing happens.
                    scrollView.animate().alpha(0).setDuration(500).withEndAction(() -> scrollView.setVisibility(View.GONE));
                }
                break;
            case 1:
                create(nativeTextView);
                break;
            case 2:
                create(nativeTextView);
                // A running fade-out is cancelled so its end action cannot hide the view again.
                // Alpha is reset because the fade may have left it at or near 0.
                nativeTextView.scrollView.animate().cancel();
                nativeTextView.scrollView.setAlpha(1);
                nativeTextView.scrollView.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (scrollView != null) {
                    // Hides at once and drops any fade that is still running.
                    scrollView.animate().cancel();
                    scrollView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
