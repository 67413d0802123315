package registry;

import android.os.IBinder;

/**
 * A registered service; a service that is not public is served to the own process uid only.
 */
public class ServiceEntry {
    /**
     * The same binder ServiceRegistry.services holds under this entry's name.
     */
    public final IBinder binder;
    public final boolean isPublic;

    public ServiceEntry(IBinder binder, boolean isPublic) {
        this.binder = binder;
        this.isPublic = isPublic;
    }
}
