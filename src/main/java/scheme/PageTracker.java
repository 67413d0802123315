/*
 * The page context carried through a dispatch: the current page URL and an event-report hook.
 */
package scheme;

public interface PageTracker {

    String getCurrentPageUrl();

    void reportEvent(String type, String value);

}
