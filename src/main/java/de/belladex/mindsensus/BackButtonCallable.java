/*
 * Forwards a back-button press to the screen the running game currently shows, but only while that
 * screen accepts touches, and always returns false.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.Gdx;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;

import java.util.concurrent.Callable;

public final class BackButtonCallable implements Callable {
    @Override
    public final Object call() {
        ScreenAbstract currentScreen = ((GameAbstract) Gdx.app.getApplicationListener()).currentScreen;
        if (currentScreen.isTouchable()) {
            currentScreen.touchBackButton();
        }

        return Boolean.FALSE;
    }
}
