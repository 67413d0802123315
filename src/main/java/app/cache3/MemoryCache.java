package app.cache3;

import com.bumptech.glide.load.engine.Resource;

import load.Key;

/**
 * 管理缓存中的值
 */
public interface MemoryCache {

  /**
   * 缓存移除回调
   */
  public interface ResourceRemovedListener {

    /**
     * Called with the resource that left the cache; only the resource is passed, not its key.
     */
    void onResourceRemoved(Resource resource);
  }

  /**
   * 设置缓存移除监听回调
   */
   void setResourceRemovedListener(ResourceRemovedListener listener);

  /**
   * 根据key移除缓存,返回旧的缓存.如果没有则缓存的资源为null.
   */
  Resource remove(Key key);

  /**
   * 添加一个缓存
   *
   * @param key      缓存key
   * @param resource 内存缓存
   * @return 如果之前存在一个旧的缓存,将会返回的值,
   */
  Resource put(Key key, Resource resource);

  /**
   * Clears all items in the cache.
   */
  void clearMemory();

  /**
   * Trims the cache in response to memory pressure.
   *
   * @param level A {@link android.content.ComponentCallbacks2#onTrimMemory(int)} level constant.
   */
  void trimMemory(int level);
}
