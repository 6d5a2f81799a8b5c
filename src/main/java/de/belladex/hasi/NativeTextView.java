/*
 * Calls the game makes on a platform text view: fill it with text, set its font size and screen
 * bounds, then show it, hide it or fade it out.
 */
package de.belladex.hasi;

import com.badlogic.gdx.math.Rectangle;

/**
 * A platform text view shown over the game, e.g. for the highscore list.
 */
public interface NativeTextView {

    String toHTML(String text);

    void fadeOut();

    void hide();

    void init();

    void resetFontsize();

    /** Bounds in screen pixels, y up from the bottom as in the game. */
    void setBounds(Rectangle rect);

    void setFontsize(float size);

    void setText(String text);

    void show();

    void showText(String text);
}
