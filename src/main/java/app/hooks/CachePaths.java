package app.hooks;

/**
 * The cache folders of the in-app browser, handed to the browser hook when it attaches.
 */
public class CachePaths {
}
