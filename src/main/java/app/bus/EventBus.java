/*
 * Thin wrapper around the core event bus held in core. post is synchronized, so posts go through
 * this wrapper one at a time, while registration and unregistering pass straight through.
 * BusHolder creates the shared instance.
 */
package app.bus;

import android.content.Context;

public class EventBus {
    public static volatile EventBus INSTANCE;
    public eventbus.EventBus core;

    /**
     * The event argument is not stored or used.
     */
    public EventBus(eventbus.EventBus eventBus, BusEvent event) {
        core = eventBus;
    }

    public synchronized void post(Object event) {
        core.post(event);
    }

    public void unregister(Object subscriber) {
        core.unregister(subscriber);
    }

    public void sendWithCallback(Object sender, Class type, BusSubscriber subscriber) {
        core.register(sender, type, 0, subscriber);
    }

    /** Tells the subscribers that the read history page was opened. */
    public void notifyReadHistory(Context context) {
        // The context argument is unused, and a new event object is posted on each call.
        post(new ReadHistoryEvent());
    }
}
