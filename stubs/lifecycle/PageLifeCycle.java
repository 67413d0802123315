// Stands in for the host light browser's H5 page lifecycle registry: the callbacks registered per
// page type.
package lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

public class PageLifeCycle {
    public static final HashMap<String, ArrayList<Object>> callbacks = new HashMap<>();

    /** Opens the callback list of a page type; an open list is kept. */
    public static void start(String type) {
        if (!callbacks.containsKey(type)) {
            callbacks.put(type, new ArrayList<>());
        }
    }
}
