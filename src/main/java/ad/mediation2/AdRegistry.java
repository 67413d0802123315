/*
 * Maps a pair of classes to an AdSource. resolve returns the shared EmptyAdSource, never null,
 * when no pair matches.
 */
package ad.mediation2;

import java.util.HashMap;
import java.util.Map;

import util.ClassPair;

public class AdRegistry {

    // shared lookup key, reused under its own lock
    public static final ClassPair lock = new ClassPair();

    public final Map map = new HashMap();

    public AdSource resolve(Class klass, Class callback) {
        AdSource source;
        synchronized (lock) {
            // One static key is reused for every lookup; the lock stops concurrent lookups from
            // overwriting it during get.
            lock.set(klass, callback);
            source = (AdSource) map.get(lock);
        }
        if (source == null) {
            return EmptyAdSource.getEmpty();
        }
        return source;
    }

    public void register(Class klass, Class callback, AdSource source) {
        map.put(new ClassPair(klass, callback), source);
    }
}
