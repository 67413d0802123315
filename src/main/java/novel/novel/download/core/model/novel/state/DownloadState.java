package novel.novel.download.core.model.novel.state;

/**
 * Where the download of an ad's app stands. The buttons switch on the ordinal: 0 not started,
 * 1 and 10 downloading, 2 paused, 4 downloaded (install next), 7 failed (download again), 8 and 9
 * installed (open next); 3, 5 and 6 change nothing on screen.
 */
public enum DownloadState {
    /**
     * Order matters: the buttons switch on the ordinal, so adding or reordering states changes
     * what they show.
     */
    STATE_NONE,
    STATE_DOWNLOADING,
    STATE_PAUSED,
    STATE_WAITING,
    STATE_DOWNLOADED,
    STATE_INSTALLING,
    STATE_DELETED,
    STATE_FAILED,
    STATE_INSTALLED,
    STATE_OPENED,
    STATE_RESUMED
}
