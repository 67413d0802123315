/*
 * Creates a size-bounded LRU disk cache in the directory supplied by DirectoryProvider. When no
 * usable directory is available, build returns null instead of a cache.
 */
package app.cache3;

import java.io.File;

/**
 * 创建缓存
 */
public abstract class DiskCacheFactory implements DiskCache.Factory {
    public final int maxSize;
    public final DirectoryProvider directoryProvider;

    /**
     * 磁盘缓存存储区域
     */
    public interface DirectoryProvider {

        File getCacheDirectory();

    }

    /**
     * 指定缓存目录与磁盘缓存大小
     */
    public DiskCacheFactory(DirectoryProvider directoryProvider, int maxSize) {
        this.maxSize = maxSize;
        this.directoryProvider = directoryProvider;
    }

    @Override
    public DiskCache build() {
        File cacheDir = directoryProvider.getCacheDirectory();
        if (cacheDir == null) {
            return null;
        }
        // mkdirs returns false when the directory already exists, so that case is accepted only if
        // the path exists and is a directory.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        // maxSize is passed through as the disk cache's size limit.
        return DiskLruCacheWrapper.create(cacheDir, maxSize);
    }
}
