/*
 * A callback that also receives waiting, started and progress events with total and current
 * counts.
 */
package app.task;

public interface ProgressCallback extends Callback {
    void onWaiting();

    void onStarted();

    void onProgress(long total, long current, boolean isDownloading);
}
