package sdk.novel.reader.ad.stat.model;

/**
 * What happened to an ad.
 */
public enum AdEventType {
    /**
     * Adding or reordering constants changes the ordinals of the existing ones.
     */
    SHOW, FAIL, DISCARD
}
