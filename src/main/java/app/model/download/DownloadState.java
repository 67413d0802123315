/*
 * Enumerates download lifecycle states: not started, in progress, paused, finished or failed.
 */
package app.model.download;

public enum DownloadState {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED
}
