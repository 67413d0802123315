package events;

/**
 * Event posted on the app's event bus when a chapter download has made progress.
 */
public class DownloadProcessEvent {
}
