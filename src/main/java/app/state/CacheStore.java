/*
 * Holds one lazily created, process-wide raw HashMap behind a double-checked lock; callers read
 * and write the public cache field directly.
 */
package app.state;

import java.util.HashMap;

public class CacheStore {

    public static volatile CacheStore INSTANCE;
    public HashMap cache = new HashMap();

    public static CacheStore getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheStore();
                }
            }
        }
        return INSTANCE;
    }
}
