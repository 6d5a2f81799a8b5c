/*
 * Gives Mind Sensus its local achievement requirement types, of which TITLE_CLICK is the only one.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.AchievementsAbstract;

/**
 * The achievement requirements of Mind Sensus.
 */
public class Achievements extends AchievementsAbstract<Achievements.REQUIREMENTLOCAL> {

    public enum REQUIREMENTLOCAL {
        TITLE_CLICK
    }
}
