/*
 * Keeps night-mode listeners keyed by an owner object and calls each with the new mode on
 * notifyChanged. Because the map's keys are weak, an entry can vanish once its owner is collected.
 */
package nightmode;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import callbacks.toggle.BooleanCallback;

/**
 * Tells the registered listeners when the app switches between day and night.
 */
public final class NightModeManager {
    private static final Map<Object, BooleanCallback> LISTENERS = new WeakHashMap<>();

    private NightModeManager() {
    }

    public static synchronized void register(Object target, BooleanCallback listener) {
        if (target != null && listener != null) {
            // There is one listener per target, so registering again replaces the earlier one.
            LISTENERS.put(target, listener);
        }
    }

    public static synchronized void unregister(Object target) {
        LISTENERS.remove(target);
    }

    public static void notifyChanged(boolean isNight) {
        ArrayList<BooleanCallback> listeners;
        synchronized (NightModeManager.class) {
            // Values are copied under the lock and called outside it, so a listener can register
            // or unregister during the callback.
            listeners = new ArrayList<>(LISTENERS.values());
        }
        for (BooleanCallback listener : listeners) {
            listener.onNightModeChanged(isNight);
        }
    }
}
