package resourcepool;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources the web container made ahead for reuse; trimMemory lets them all go.
 */
public final class ResourcePool {
    private static final ResourcePool INSTANCE = new ResourcePool();

    private final List<Object> resources = new ArrayList<>();

    public static ResourcePool getInstance() {
        return INSTANCE;
    }

    /**
     * Lets every held resource go; anything needed again has to be made anew.
     */
    public synchronized void trimMemory() {
        resources.clear();
    }
}
