package events.dispatch;

import app.event.EventParams;
import hostapi.HostListener;

/**
 * The host listener used when the host registered none: it keeps the two flags the app sets (the
 * ready flag is what isReady answers, false until set) and has no host to pass events on to.
 */
public class DefaultEventDispatcher implements HostListener {
    public volatile boolean shouldHandle;
    public volatile boolean ready;

    @Override
    public void handleData(Object data) {
    }

    @Override
    public void handleDataWith(Object data, EventParams ep) {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setFlags(boolean shouldHandle, boolean isReady) {
        this.shouldHandle = shouldHandle;
        this.ready = isReady;
    }
}
