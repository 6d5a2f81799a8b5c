package de.belladex.hasi;

import com.badlogic.gdx.Gdx;

/**
 * abstract class for managing the styles of ingame labels
 *
 */
public abstract class StylesAbstract {

    public SingletonAbstract singleton;

    /**
     * Caches the running application's singleton. Call this before using singleton.
     */
    public void setPurchaseNames() {
        // Initialize the singleton
        singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

}
