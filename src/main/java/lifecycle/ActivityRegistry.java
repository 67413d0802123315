package lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The open pages that can be asked to reload their coupon info, held weakly by their owner.
 */
public enum ActivityRegistry {
    INSTANCE;

    /**
     * The keys are weak, so an owner that is collected drops out even without unregister.
     */
    private final Map<Object, ActivityCallback> callbacks = new WeakHashMap<>();

    public synchronized void register(Object owner, ActivityCallback callback) {
        callbacks.put(owner, callback);
    }

    public synchronized void unregister(Object owner, ActivityCallback callback) {
        // Only the callback registered for that owner is removed, so a stale unregister leaves a
        // newer registration in place.
        if (callbacks.get(owner) == callback) {
            callbacks.remove(owner);
        }
    }
}
