/*
 * Process-wide cache of Composition objects, reached through the shared instance and keyed by id
 * in a SizedCache. A null id returns null on get and is ignored on put, so nothing is stored under
 * null.
 */
package animation.keypath;

import animation.model.Composition;
import cache.SizedCache;

public class CompositionCache {
    public final SizedCache cache = new SizedCache(10485760);
    public static final CompositionCache instance = new CompositionCache();

    public Composition get(String id) {
        if (id == null) {
            return null;
        }
        return (Composition) this.cache.get(id);
    }

    public void put(String id, Composition composition) {
        if (id == null) {
            return;
        }
        this.cache.put(id, composition);
    }
}
