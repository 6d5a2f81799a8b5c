/*
 * Adapts a tap on a score check button to a Callable that forwards the button's index to its
 * screen.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

/**
 * Call of a score check button; the index tells the screen which one was tapped.
 */
public final class ButtonAction implements Callable {
    public final ScreenCheckScoresAbstract screen;
    public final int index;

    public ButtonAction(ScreenCheckScoresAbstract screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public Object call() {
        screen.buttonAction(index);
        // The result is FALSE for every tap.
        return Boolean.FALSE;
    }
}
