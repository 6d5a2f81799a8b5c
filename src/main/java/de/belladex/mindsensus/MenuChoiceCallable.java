/*
 * Maps an integer code to a menu choice and selects it: 0 picks CREDITS, 1 picks OPTIONS, and any
 * other value picks PURCHASES. Every path returns false.
 */
package de.belladex.mindsensus;

import java.util.concurrent.Callable;

public final class MenuChoiceCallable implements Callable {
    public final int switchingVal;
    public final ScreenMenu menu;

    public MenuChoiceCallable(ScreenMenu menu, int switchingVal) {
        this.switchingVal = switchingVal;
        this.menu = menu;
    }

    @Override
    public Object call() {
        switch (switchingVal) {
            case 0: {
                menu.selectChoice(ScreenMenu.Choices.CREDITS);
                return Boolean.FALSE;
            }
            case 1: {
                menu.selectChoice(ScreenMenu.Choices.OPTIONS);
                return Boolean.FALSE;
            }
            // Negative codes land here too and select PURCHASES.
            default: {
                menu.selectChoice(ScreenMenu.Choices.PURCHASES);
                return Boolean.FALSE;
            }
        }
    }
}
