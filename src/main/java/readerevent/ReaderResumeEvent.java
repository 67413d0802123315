package readerevent;

/**
 * Posted when the reader is resumed.
 */
public class ReaderResumeEvent {
}
