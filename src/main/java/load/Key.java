package load;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Identifies a cached item; equal keys must feed the same bytes to the digest.
 */
public interface Key {

    /**
     * Feed only the identifying fields, because the digest names the disk cache entry.
     */
    void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
