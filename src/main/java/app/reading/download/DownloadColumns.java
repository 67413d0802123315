package app.reading.download;

/**
 * Column names of a downloaded book's row used in selections.
 */
public enum DownloadColumns {
    /**
     * The constant names are the column names, so renaming one changes the selection.
     */
    gid, download_id
}
