/*
 * One-method interface through which the platform side reports the device Locale.
 */
package de.belladex.hasi;

import java.util.Locale;

/**
 * Hands the device locale to the game.
 */
public interface GetLocale {
    Locale getLocale();
}
