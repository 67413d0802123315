package novel.sdk.ad.ubc.event.type;

/**
 * The user action an ad statistic records.
 */
public enum StatActionType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    SHOW, CLICK
}
