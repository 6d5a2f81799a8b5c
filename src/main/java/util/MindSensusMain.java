package util;

/**
 * Text helpers of the game.
 */
public final class MindSensusMain {

    private MindSensusMain() {
    }

    /** The two texts one after the other. */
    public static String join(String first, String second) {
        return first + second;
    }
}
