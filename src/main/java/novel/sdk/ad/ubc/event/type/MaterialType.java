package novel.sdk.ad.ubc.event.type;

/**
 * The kind of an ad's material in the ad stats.
 */
public enum MaterialType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    IMAGE, VIDEO
}
