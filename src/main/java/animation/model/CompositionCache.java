/*
 * Wraps one shared SizedCache, built with 20, that maps string keys to Composition objects; a null
 * key makes get return null and put do nothing, without touching the cache.
 */
package animation.model;

import animation.model.Composition;
import cache.SizedCache;

public class CompositionCache {
  public static final CompositionCache instance = new CompositionCache();

  public final SizedCache cache = new SizedCache(20);

  public Composition get(String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return (Composition) cache.get(cacheKey);
  }

  public void put(String cacheKey, Composition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
