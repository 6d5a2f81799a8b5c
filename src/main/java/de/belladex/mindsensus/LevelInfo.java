/*
 * Holds the level table and derives from it the goal score, the highest unlocked level, unlock
 * thresholds and the shuffled card sequence of one game. Each entry's nextLevel is read as a card
 * type the level adds and baseScore as that type's point value; -1 means the level adds no type.
 * tileCounts maps point values to how many cards of that value a game deals, twelve in total for
 * every level. All methods only read the table and the singleton's purchases and prefs.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.utils.IntArray;

import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.SingletonAbstract;

import java.util.HashMap;

class LevelInfo {

    //region Member
    public final Singleton singleton = Singleton.getInstance();
    /**
     * Levels ascend, and both unlock thresholds never decrease down the table, so the loop in
     * getUnlockedLevel ends at the highest level met. Card types 1 to 10 each appear once as
     * nextLevel.
     */
    public final LevelData[] levels = {new LevelData(0, 1, 200, 0, 0, 3),
            new LevelData(1, 2, 200, 0, 0, 3),
            new LevelData(2, 3, 200, 0, 0, 3),
            new LevelData(3, 4, 300, 9400, 94000, 4),
            new LevelData(4, -1, -1, 10400, 198000, 4),
            new LevelData(5, 5, 400, 19200, 390000, 5),
            new LevelData(6, 6, 400, 23200, 1086000, 6),
            new LevelData(7, -1, -1, 29000, 1956000, 6),
            new LevelData(8, 7, 500, 55800, 3630000, 7),
            new LevelData(9, 8, 500, 58500, 5385000, 8),
            new LevelData(10, -1, -1, 61900, 7242000, 8),
            new LevelData(11, 9, 600, 103200, 10338000, 9),
            new LevelData(12, 10, 600, 117000, 13848000, 10),
            new LevelData(13, -1, -1, 123900, 17565000, 10)};
    //endregion

    //region Constructor
    public LevelInfo() {
    }
    //endregion

    //region Methods
    public final int scoreForLevel(int newLevel, Singleton.GAME_MODUS mode) {
        // Returns 9 times the mode-scaled baseScore of the entry whose nextLevel equals newLevel,
        // or 0 if none matches. Example: newLevel 5 finds 400, and EXPERT doubles it to 800,
        // giving 7200. ADEPT has no case and keeps 400, giving 3600.
        int target = 0;
        for (LevelData data : levels) {
            if (data.nextLevel == newLevel)
                target = data.baseScore;
        }
        switch (mode) {
            case NOVICE:
                // The integer halving is exact for every baseScore in the table.
                target /= 2;
                break;
            case EXPERT:
                target *= 2;
                break;
            case MASTER:
            case ULTIMATE:
                target *= 4;
                break;
        }
        return target * 9;
    }

    public final int getUnlockedLevel() {
        // Buying everything unlocks level 13, the last one.
        if (singleton.getPurchases().getPurchase(PurchasesAbstract.PurchaseOptions.BUYALL)) {
            return levels[levels.length - 1].level;
        }

        int lastLevel = 0;
        // highScore is compared with unlockWins and bestScore with unlockScore, and a level counts
        // when either one is met.
        int wins = singleton.getPrefs().highScore;
        int score = singleton.getPrefs().bestScore;
        for (LevelData data : levels) {
            // Levels 0 to 2 need 0, so non-negative prefs give at least level 2. Example:
            // highScore 20000 meets level 5's 19200, and bestScore 100000 meets level 3's 94000,
            // so the result is 5.
            if (wins >= data.unlockWins || score >= data.unlockScore) {
                lastLevel = data.level;
            }
        }
        return lastLevel;
    }

    /**
     * The thresholds that unlock the level after the given one, {unlockWins, unlockScore}: the
     * best score of one game, or the total of all games. The last level gives its own.
     */
    public final int[] getLevelData(int level) {
        // Example: level 3 returns level 4's {10400, 198000}. Level 13 is clamped and returns its
        // own thresholds.
        LevelData data = levels[Math.min(level + 1, levels.length - 1)];
        return new int[]{data.unlockWins, data.unlockScore};
    }

    /**
     * The card types of one game at the given level: for each point value in the level's
     * tileCounts, that many cards of the card types of that value unlocked up to the level, taken
     * in turn. The order is shuffled with the seed, so a restored game plays the same cards.
     */
    public final int[] buildSequence(int level, Singleton.GAME_MODUS mode, long seed) {
        // Only the upper end is clamped; a negative level indexes out of range.
        LevelData levelData = levels[Math.min(level, levels.length - 1)];
        int count = 0;
        // For every level in the table the counts add up to 12.
        for (Object tiles : levelData.tileCounts.values())
            count += (Integer) tiles;

        int[] sequence = new int[count];
        int index = 0;
        // Example for level 5 with {200: 6, 300: 3, 400: 3}. For 200, levels 0 to 2 give types 1,
        // 2 and 3, dealt as 1, 2, 3, 1, 2, 3. For 300, three of type 4; for 400, three of type 5.
        for (Object value : levelData.tileCounts.keySet()) {
            IntArray types = new IntArray();
            for (LevelData data : levels) {
                // Every point value in the table has at least one type at or below its level, so
                // types is never empty when i % types.size runs.
                if (data.level <= levelData.level && data.nextLevel > 0 && data.baseScore == (Integer) value)
                    types.add(data.nextLevel);
            }
            int tiles = (Integer) levelData.tileCounts.get(value);
            for (int i = 0; i < tiles; i++)
                sequence[index++] = types.get(i % types.size);
        }
        // The same seed gives the same shuffle of the same input.
        SingletonAbstract.ShuffleArray(sequence, seed);
        return sequence;
    }
    //endregion

    //region Inner Classes
    public static class LevelData {

        //region Members
        public final int level, nextLevel, baseScore, unlockWins, unlockScore, gridSize;
        /**
         * Raw map from Integer point value to Integer card count; readers cast both.
         */
        public final HashMap tileCounts;
        //endregion

        //region Constructor
        public LevelData(int level, int nextLevel, int baseScore, int unlockWins, int unlockScore, int gridSize) {
            this.level = level;
            this.nextLevel = nextLevel;
            this.baseScore = baseScore;
            this.unlockWins = unlockWins;
            this.unlockScore = unlockScore;
            this.gridSize = gridSize;

            tileCounts = new HashMap<>();


            // Levels 12 and 13 use the default case.
            switch (level) {
                case 0:
                case 1:
                case 2:

                    tileCounts.put(200, 12);
                    break;
                case 3:
                case 4:
                    tileCounts.put(200, 10);
                    tileCounts.put(300, 2);
                    break;
                case 5:
                    tileCounts.put(200, 6);
                    tileCounts.put(300, 3);
                    tileCounts.put(400, 3);
                    break;
                case 6:
                case 7:
                    tileCounts.put(200, 4);
                    tileCounts.put(300, 2);
                    tileCounts.put(400, 6);
                    break;
                case 8:
                    tileCounts.put(200, 4);
                    tileCounts.put(300, 1);
                    tileCounts.put(400, 5);
                    tileCounts.put(500, 2);
                    break;
                case 9:
                case 10:
                    tileCounts.put(200, 3);
                    tileCounts.put(300, 1);
                    tileCounts.put(400, 4);
                    tileCounts.put(500, 4);
                    break;
                case 11:
                    tileCounts.put(200, 2);
                    tileCounts.put(300, 1);
                    tileCounts.put(400, 3);
                    tileCounts.put(500, 4);
                    tileCounts.put(600, 2);
                    break;
                default:
                    tileCounts.put(200, 3);
                    tileCounts.put(300, 1);
                    tileCounts.put(400, 2);
                    tileCounts.put(500, 2);
                    tileCounts.put(600, 4);
                    break;
            }

        }
        //endregion
    }
    //endregion
}
