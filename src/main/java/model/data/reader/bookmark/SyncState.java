package model.data.reader.bookmark;

/**
 * Whether a bookmark file task is running (PROCESSING) or none is (PROCESSED).
 */
public enum SyncState {
    /**
     * PROCESSED only means idle; it says nothing about whether the last task succeeded.
     */
    PROCESSED,
    PROCESSING
}
