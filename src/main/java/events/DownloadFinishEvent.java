package events;

/**
 * Event posted on the app's event bus when a book's chapter download has finished.
 */
public class DownloadFinishEvent {
}
