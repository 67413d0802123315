package app.novel.reader;

/**
 * Abstract class that defines constants used for record status management.
 */
public  abstract class RecordStatusConstants {

    /**
     * Interval between record status checks.
     */
    public static long statusCheckIntervalSeconds = 55;

    /**
     * Tag identifying TTS records.
     */
    public static String ttsTag = "tts";

    /**
     * Message used to trigger a record status check.
     */
    public static String statusCheckMessage = "record_status_check_message";
}
