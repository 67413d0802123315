package events.dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.event.EventParams;
import hostapi.HostListener;

/**
 * The host listener used when the host registered none: it keeps the night-mode flag the app sets
 * (what isReady answers, false until set) and tells the registered targets each time it is set. A
 * target is held weakly and dropped by handleData.
 */
public class DefaultEventDispatcher implements HostListener {
    public final Map<Object, EventParams> listeners = new WeakHashMap<>();
    public volatile boolean persist;
    public volatile boolean ready;

    @Override
    public void handleData(Object data) {
        synchronized (listeners) {
            listeners.remove(data);
        }
    }

    @Override
    public void handleDataWith(Object data, EventParams ep) {
        synchronized (listeners) {
            listeners.put(data, ep);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setFlags(boolean nightMode, boolean persist) {
        // Both flags are written before any target is told, so targets see the new values.
        this.persist = persist;
        this.ready = nightMode;
        List<EventParams> targets;
        synchronized (listeners) {
            // Copied under the lock and called outside it, so a target may register or unregister
            // from onEvent.
            targets = new ArrayList<>(listeners.values());
        }
        for (EventParams ep : targets) {
            ep.onEvent(nightMode);
        }
    }
}
