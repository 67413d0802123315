package app.reader.state;

/**
 * What became of the detail page's image ad: shown, or dropped after it failed.
 */
public enum DownloadState {
    SHOW,
    /**
     * Set after the ad fails to load; the ad is then not shown.
     */
    DISCARD
}
