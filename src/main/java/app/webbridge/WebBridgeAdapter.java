/*
 * Implements PageTracker by forwarding both methods to the callback of its target, cast to
 * AdListenerAdapter; another AdCallback type fails with ClassCastException only when called.
 */
package app.webbridge;

import novel.plugin.AdListenerAdapter;

import scheme.PageTracker;

public final class WebBridgeAdapter implements PageTracker {

    public WebBridgeAdapter(AdCallback listener) {
        this.target = listener;
    }

    @Override
    public void reportEvent(String eventName, String eventData) {
        ((AdListenerAdapter) this.target).callback.reportEvent(eventName, eventData);
    }

	public final AdCallback target;

    @Override
    public String getCurrentPageUrl() {
        return ((AdListenerAdapter) this.target).callback.getCurrentPageUrl();
    }
}
