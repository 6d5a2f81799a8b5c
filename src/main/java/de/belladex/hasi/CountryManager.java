/*
 * Picks a country code from the locale's language alone; the locale's country plays no part.
 */
package de.belladex.hasi;

import java.util.Locale;

/**
 * The country code whose language the game shows: "DEU" for German devices, "USA" otherwise.
 */
public class CountryManager {

    public String countryCode;

    public CountryManager(Locale locale) {
        // A German locale in Austria gives DEU, an English locale in Germany gives USA.
        countryCode = Locale.GERMAN.getLanguage().equals(locale.getLanguage()) ? "DEU" : "USA";
    }
}
