/*
 * Picks German or the root locale from the country code and asks the singleton's assets for the
 * matching bundle. Every init replaces bundle.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * The game's texts: the bundle "local/ma" in the language of the chosen country code.
 */
public class LanguagesManager {

    public I18NBundle bundle;

    /**
     * Loads the bundle for "DEU" in German, for every other code the base bundle, which is English
     * (asked for by Locale.ROOT, so that no device locale is tried in its place).
     */
    public void init(String countryCode) {
        // A null or unknown code gives Locale.ROOT, since equals on the literal cannot fail on
        // null.
        Locale locale = "DEU".equals(countryCode) ? Locale.GERMAN : Locale.ROOT;
        bundle = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton().getAssets().loadLocaleBundle(locale);
    }
}
