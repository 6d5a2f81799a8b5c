/*
 * Builds the home button as an image button whose callable acts as the back key. It places the
 * in-game copy in the top right corner of the button area, below the top inset.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.ExtendedButton;
import de.belladex.hasi.SingletonAbstract;

/**
 * The game's buttons: the home buttons lead back through the back-key handler.
 */
class Buttons extends ButtonsAbstract {

    @Override
    public ExtendedButton getHomeButton() {
        return createImageButton("button_home", ButtonsAbstract.buttonSize, new BackButtonCallable());
    }

    @Override
    public ExtendedButton getGameHomeButton() {
        ExtendedButton button = getHomeButton();
        // The button area's right edge minus the button width puts it flush right; screen height
        // minus top inset minus button height puts its top at the inset, e.g. 640 - 24 - 64 = 552.
        button.setPosition(ButtonsAbstract.buttonStageArea.x + ButtonsAbstract.buttonStageArea.width - button.getWidth(),
                SingletonAbstract.screenHeight - SingletonAbstract.insetTop - button.getHeight());
        return button;
    }
}
