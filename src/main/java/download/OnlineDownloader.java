/*
 * Holds one lazily created instance whose listener field callers set for online book downloads.
 */
package download;

/**
 * The online book downloads' listener.
 */
public class OnlineDownloader {
    private static OnlineDownloader sInstance;
    public DownloadListener listener;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized OnlineDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineDownloader();
        }
        return sInstance;
    }
}
