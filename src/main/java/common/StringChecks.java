package common;

/**
 * Checks of the ids that read-aloud passes around.
 */
public class StringChecks {

    /** The id under which a spoken tip (not book text) is played. */
    public static final String TTS_TIP = "tts_tip";

    public static boolean isEmpty(String s) {
        // Blanks count as empty, and so does the literal text "null", such as String.valueOf gives
        // for a null object.
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    /** Whether the id names a chapter of the book, not nothing or a tip. */
    public static boolean check(String chapterId) {
        return !isEmpty(chapterId) && !TTS_TIP.equals(chapterId);
    }

    /** The total time of a chapter when none is known. */
    public static int getDefaultTotalTime() {
        return 0;
    }
}
