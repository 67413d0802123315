package app.download;

/**
 * Hears how a file download goes, on the main thread; each call names the download id.
 */
public interface DownloadCallback {
    /**
     * Every callback carries downloadId, so one listener can follow several downloads.
     */
    void onStart(int downloadId);

    void onProgress(long downloadedBytes, long totalBytes, int downloadId);

    void onComplete(int downloadId);

    void onError(String error, int downloadId);

    void onPause(int downloadId);

    void onCancel(int downloadId);

    void onFailure(int downloadId);
}
