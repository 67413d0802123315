/*
 * Immutable bundle of what an image loader shares: a main-thread Handler created at construction,
 * a MemoryCache, a BitmapPool for reusing bitmaps and the DecodeFormat to decode with.
 */
package image.config;

import android.os.Handler;
import android.os.Looper;

import app.cache3.MemoryCache;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ImageLoaderConfig {
    //主线程
    public final Handler mainHandler;
    // 图片缓存
    public final MemoryCache sourceLoader;
    //用于复用bitmap缓存池
    public final BitmapPool bitmapPool;
    //图片加载策略
    public final DecodeFormat decodeFormat;

    public ImageLoaderConfig(MemoryCache sourceLoader, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        // Created here on the main looper, so the handler posts to the UI thread even when the
        // config is built elsewhere.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sourceLoader = sourceLoader;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
