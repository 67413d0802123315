package common;

/**
 * The host side that shows the reader's web content.
 */
public interface WebViewHost {
}
