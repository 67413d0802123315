/*
 * Maps each Key to the hex form of a SHA-256 digest of its disk-cache bytes, keeping recent
 * results in an LRU cache so repeated keys skip hashing.
 */
package app.cache3;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

/**
 * 验证和创建key
 */
public class SafeKeyGenerator {
  /**
   * Glide's LruCache counts each entry as size 1 by default, so this holds up to 1000 keys.
   */
  public final LruCache loadedCache = new LruCache(1000);

  /**
   * 返回缓存key对应的值
   *
   * @param key 缓存key
   */
  public String getSafeKey(Key key) {
    String safeKey;
    // The lock covers only the cache access, so two threads can hash the same key at the same
    // time, and both store the same string.
    synchronized (loadedCache) {
      safeKey = (String) loadedCache.get(key);
    }
    if (safeKey == null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // The key writes its own identifying bytes into the digest, so equal keys give equal
        // hashes.
        key.updateDiskCacheKey(messageDigest);
        safeKey = Util.sha256BytesToHex(messageDigest.digest());
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      synchronized (loadedCache) {
        loadedCache.put(key, safeKey);
      }
    }
    return safeKey;
  }

}
