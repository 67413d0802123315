package events;

/**
 * Event posted on the app's event bus when a shelf cloud sync has finished.
 */
public class SyncCompleteEvent {
}
