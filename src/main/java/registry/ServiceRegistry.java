/*
 * Holds each service twice by name: the bare binder, and an entry that also records whether it is
 * public. register writes both, and a repeated name replaces the earlier one.
 */
package registry;

import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The services registered with the service manager of this process, by name.
 */
public final class ServiceRegistry {
    public static final ConcurrentHashMap<String, IBinder> services = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, ServiceEntry> entries = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public static void register(String name, IBinder binder, boolean isPublic) {
        services.put(name, binder);
        entries.put(name, new ServiceEntry(binder, isPublic));
    }

    /**
     * Checks the entries map, not the binder map.
     */
    public static boolean hasService(String name) {
        return entries.containsKey(name);
    }
}
