/*
 * In-memory Resource cache whose limit is the total resource size rather than the entry count,
 * because getSize returns each resource's own size. Entries that the LRU policy evicts are passed
 * to the registered ResourceRemovedListener, if one is set. trimMemory shrinks the cache according
 * to the system's memory-pressure level.
 */
package app.cache3;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.engine.Resource;

import load.Key;
import com.bumptech.glide.util.LruCache;

public class SizedLruMemoryCache extends LruCache implements MemoryCache {
  public ResourceRemovedListener listener;

  public SizedLruMemoryCache(int size) {
    super(size);
  }

  @Override
  public void setResourceRemovedListener(ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  public Resource remove(Key key) {
    return (Resource) super.remove(key);
  }

  @Override
  public Resource put(Key key, Resource resource) {
    return (Resource) super.put(key, resource);
  }

  @Override
  public int getSize(Object item) {
    return getResourceSize((Resource) item);
  }

  @Override
  public void onItemEvicted(Object key, Object item) {
    onResourceEvicted((Key) key, (Resource) item);
  }

  public int getResourceSize(Resource resource) {
    return resource.getSize();
  }

  public void onResourceEvicted(Key key, Resource resource) {
    // Copied to a local so that the null check and the call use the same listener even if another
    // thread replaces it.
    ResourceRemovedListener listener = this.listener;
    if (listener != null) {
      listener.onResourceRemoved(resource);
    }
  }

  @Override
  public void trimMemory(int level) {
    // At MODERATE or above, everything is cleared. At BACKGROUND, the cache is halved, e.g. 10 MB
    // becomes 5 MB. Lower levels such as UI_HIDDEN leave it unchanged.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
      clearMemory();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      trimToSize(getCurrentSize() / 2);
    }
  }
}
