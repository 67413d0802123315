package events;

import readerevent.ReaderModeEvent;

/**
 * Event posted on the app's event bus when a book's shelf state changed, so the reader's shelf bar
 * shows it again; its handler reads it as a reader mode event.
 */
public class ShelfActionBarEvent extends ReaderModeEvent {
}
