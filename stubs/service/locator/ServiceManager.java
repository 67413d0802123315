// Stands in for the host's service registry: answers the host services by their reference.
package service.locator;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static final Map<Object, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(UBCManager.SERVICE_REFERENCE, new UBCManager());
    }

    public static synchronized Object getService(Object reference) {
        return SERVICES.get(reference);
    }
}
