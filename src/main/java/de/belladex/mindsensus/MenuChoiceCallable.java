package de.belladex.mindsensus;

import java.util.concurrent.Callable;

/**
 * 0 selects credits, 1 options, and any other value purchases. Always returns FALSE.
 */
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
                ScreenMenu.Choices choice = ScreenMenu.Choices.CREDITS;
                menu.selectChoice(choice);
                return Boolean.FALSE;
            }
            case 1: {
                ScreenMenu.Choices choice = ScreenMenu.Choices.OPTIONS;
                menu.selectChoice(choice);
                return Boolean.FALSE;
            }
            default: {
                ScreenMenu.Choices choice = ScreenMenu.Choices.PURCHASES;
                menu.selectChoice(choice);
                return Boolean.FALSE;
            }
        }
    }
}
