/*
 * BitmapCache subclass whose constructor ignores the recycler it is given.
 */
package app.reader.ad;

import cache.BitmapCache;

public class BitmapCacheStore extends BitmapCache {

    public BitmapCacheStore(BitmapRecycler recycler) {
        super();
    }
}
