/*
 * Holds no state and has only a public no-argument constructor.
 */
package de.belladex.mindsensus;

class PreferencesClass {

    public PreferencesClass() {
    }
}
