package readerevent;

/**
 * Posted when a reader setting or the book's shelf state changed, so shelf buttons redraw.
 */
public class ReaderSettingEvent {
}
