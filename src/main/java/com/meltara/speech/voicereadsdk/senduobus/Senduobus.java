/*
 * Delivers each posted event to every registered subscriber on the main thread, in post order,
 * from whatever thread post is called on.
 */
package com.meltara.speech.voicereadsdk.senduobus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice SDK's event bus: posts reach every registered subscriber on the main thread.
 */
public class Senduobus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final Senduobus DEFAULT = new Senduobus();

    /**
     * Copy-on-write lets a subscriber register or unregister during delivery; each delivery walks
     * the list as it is when the posted task runs, not when post was called.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Senduobus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering the same subscriber twice delivers each event twice; unregister removes one
     * entry.
     */
    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        handler.post(() -> {
            for (Subscriber s : subscribers) {
                s.onEvent(event);
            }
        });
    }
}
