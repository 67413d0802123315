package app.model.download.event;

/**
 * What happened to a download ad, as reported to the ad statistics.
 */
public enum DownloadEvent {
    /**
     * The only event, so code that switches on it has a single case.
     */
    CLICK
}
