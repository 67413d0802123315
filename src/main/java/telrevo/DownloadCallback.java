/*
 * Adapts a ReadyCallback to PageEvent; when the page raises onHook, the delegate's onReady runs.
 */
package telrevo;

import browser.bridge.ReadyCallback;

import app.page.PageEvent;

public class DownloadCallback implements PageEvent {

    public final ReadyCallback delegate;
    public DownloadCallback(TelreVo browserBrideg, ReadyCallback callback) {
        delegate = callback;
    }
    @Override
    public void onHook() {
        delegate.onReady();
    }
}
