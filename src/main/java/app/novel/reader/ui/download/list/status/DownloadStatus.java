package app.novel.reader.ui.download.list.status;

/**
 * Selection state of a chapter or chapter group in the download list.
 */
public enum DownloadStatus {
    /**
     * Five states, and each chapter or group holds exactly one.
     */
    STATUS_NO_CHECK, STATUS_PART_CHECK, STATUS_YES_CHECK, STATUS_CANT_NOT_CHECK, STATUS_DOWNLOADED
}
