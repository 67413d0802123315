package app.webbridge;

/**
 * The web page host that a bridge call answers to; AdListenerAdapter is the one in use.
 */
public interface AdCallback {
}
