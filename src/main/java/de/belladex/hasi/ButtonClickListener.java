/*
 * Adapts a tap on a highscore screen button to a Callable that forwards the button's index to its
 * screen.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

/**
 * Call of a highscore screen button; the index tells the screen which one was tapped.
 */
public final class ButtonClickListener implements Callable {
    public final ScreenHighscoresAbstract screen;
    public final int index;

    public ButtonClickListener(ScreenHighscoresAbstract screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public Object call() {
        screen.buttonClicked(index);
        // The result is FALSE for every tap.
        return Boolean.FALSE;
    }
}
