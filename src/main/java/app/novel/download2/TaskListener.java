package app.novel.download2;

import app.downloads.DownloadHelper;

/**
 * Listener of the chapter download list for download events.
 */
public interface TaskListener {
    /**
     * Whether the list is in selection mode.
     */
    boolean isSelectionMode();

    /**
     * Receives the helper that raised the event and its result text.
     */
    void onEventResult(DownloadHelper helper, String result);
}
