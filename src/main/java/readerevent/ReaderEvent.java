package readerevent;

/**
 * Bus event: Read-aloud's player asks the reader for its state.
 */
public class ReaderEvent {
}
