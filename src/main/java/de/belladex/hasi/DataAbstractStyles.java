package de.belladex.hasi;

/**
 * Base of a game's style data.
 */
public abstract class DataAbstractStyles {
}
