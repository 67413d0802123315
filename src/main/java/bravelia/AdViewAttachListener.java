/*
 * Ties the host's reward listeners to window attachment. Attaching registers the exit-event
 * handler with the host's current jiliData, plus the shared incomplete-reward handler. Detaching
 * unregisters the theme tag, the host and the shared event key from BusHolder.
 */
package bravelia;

import android.view.View;

import app.bus.BusHolder;

public class AdViewAttachListener implements View.OnAttachStateChangeListener {
    public final BraveLiaHost host;

    public AdViewAttachListener(BraveLiaHost braveLiaHost) {
        this.host = braveLiaHost;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        BraveLiaHost.bindJiliData(this.host, BraveLiaHost.getJiliData(this.host));
        BraveLiaHost.refreshReward(this.host);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        BusHolder.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusHolder.getInstance().unregister(this.host);
        BusHolder.getInstance().unregister(BraveLiaHost.getEventKey());
    }
}
