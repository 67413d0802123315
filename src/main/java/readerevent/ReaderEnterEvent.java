package readerevent;

/**
 * Posted when the reader is entered.
 */
public class ReaderEnterEvent {
}
