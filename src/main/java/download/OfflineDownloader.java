/*
 * Holds one lazily created instance whose listener field callers set for offline book downloads.
 */
package download;

/**
 * The offline book downloads' listener.
 */
public class OfflineDownloader {
    private static OfflineDownloader sInstance;
    public DownloadListener listener;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized OfflineDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new OfflineDownloader();
        }
        return sInstance;
    }
}
