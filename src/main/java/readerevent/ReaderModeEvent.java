package readerevent;

/**
 * Posted when the reader switches day/night mode.
 */
public class ReaderModeEvent {
}
