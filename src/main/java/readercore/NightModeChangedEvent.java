package readercore;

/**
 * Posted when the system switches night mode.
 */
public class NightModeChangedEvent {
}
