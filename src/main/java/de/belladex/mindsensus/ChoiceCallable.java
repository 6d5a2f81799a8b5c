/*
 * Callable that passes its stored choice to the menu's selectChoice when called and always returns
 * true.
 */
package de.belladex.mindsensus;

import java.util.concurrent.Callable;

public final class ChoiceCallable implements Callable {
    public final ScreenMenu.Choices choice;
    public final ScreenMenu menu;

    public ChoiceCallable(ScreenMenu menu, ScreenMenu.Choices choice) {
        this.menu = menu;
        this.choice = choice;
    }

    public final Object call() {
        this.menu.selectChoice(this.choice);
        return Boolean.TRUE;
    }
}
