/*
 * Tallies how often each requirement of an enum type was met, in a map that subclasses read.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.ObjectIntMap;

/**
 * Counts how often the player met each of a game's achievement requirements.
 */
public abstract class AchievementsAbstract<T extends Enum<T>> {

    public final ObjectIntMap<T> counts = new ObjectIntMap<>();

    public void add(T requirement) {
        // A requirement not yet in the map starts at 0, so its first add stores 1.
        counts.getAndIncrement(requirement, 0, 1);
    }
}
