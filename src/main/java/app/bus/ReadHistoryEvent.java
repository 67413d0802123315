package app.bus;

/**
 * Posted when the read history page is opened.
 */
public class ReadHistoryEvent extends BusEvent {
}
