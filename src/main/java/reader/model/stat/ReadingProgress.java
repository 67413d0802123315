package reader.model.stat;

/**
 * The reading time recorded for the open book, in seconds.
 */
public class ReadingProgress {
    public static volatile long readDuration;
}
