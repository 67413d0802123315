/*
 * Contract for a Bitmap store keyed by URL string, with put, get, remove and enumeration of stored
 * values.
 */
package image.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface ImageCache {
    boolean put(String url, Bitmap bitmap);
    Bitmap get(String url);
    Bitmap  remove(String url);
    Collection values();
}
