package event;

/**
 * Bus event: The chapter-end comments changed and their view refreshes.
 */
public class ReaderEvent {
}
