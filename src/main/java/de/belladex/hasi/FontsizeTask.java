/*
 * Makes sure the native text view exists via TextViewTask.create, then sets its size with
 * COMPLEX_UNIT_PX, so Android applies no density scaling.
 */
package de.belladex.hasi;

import android.util.TypedValue;

/**
 * Sets the native text view's font size in pixels on the UI thread.
 */
public class FontsizeTask implements Runnable {
    public final AndroidNativeTextView nativeTextView;
    public final float size;

    public FontsizeTask(AndroidNativeTextView nativeTextView, float size) {
        this.nativeTextView = nativeTextView;
        this.size = size;
    }

    @Override
    public void run() {
        TextViewTask.create(nativeTextView);
        nativeTextView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
