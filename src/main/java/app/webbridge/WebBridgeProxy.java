/*
 * Passes reportEvent and getCurrentPageUrl straight through to the callback of the target, cast to
 * AdListenerAdapter, which throws ClassCastException on call for other AdCallback types.
 */
package app.webbridge;

import novel.plugin.AdListenerAdapter;

import scheme.PageTracker;

public final class WebBridgeProxy implements PageTracker {

    public WebBridgeProxy(AdCallback adListenerAdapter) {
        this.target = adListenerAdapter;
    }

	public final AdCallback target;

    @Override
    public void reportEvent(String eventName, String params) {
        ((AdListenerAdapter) this.target).callback.reportEvent(eventName, params);
    }

    @Override
    public String getCurrentPageUrl() {
        return ((AdListenerAdapter) this.target).callback.getCurrentPageUrl();
    }
}
