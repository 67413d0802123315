package app.reading.progress.priority;

/**
 * Why a cache task was queued: a chapter wanted now (online or offline), or the last page's data.
 */
public enum LoadPriority {
    /**
     * The declared order fixes the ordinals at 0, 1 and 2.
     */
    ONLINEIMMEDIATELY,
    OFFLINEIMMEDIATELY,
    LAST_PAGE_DATA
}
