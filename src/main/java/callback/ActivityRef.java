package callback;

import app.browser.container.BrowserContainerActivity;

/**
 * The browser page that a deferred finish applies to.
 */
public class ActivityRef {
    /**
     * A strong reference, so this object keeps the page reachable while it lives.
     */
    public final BrowserContainerActivity activity;

    public ActivityRef(BrowserContainerActivity activity) {
        this.activity = activity;
    }
}
