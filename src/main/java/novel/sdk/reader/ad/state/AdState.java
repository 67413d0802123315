package novel.sdk.reader.ad.state;

/**
 * Where the reader's ads stand: getting ready, shown, frozen for now, removed, or removed for a
 * VIP.
 */
public enum AdState {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    AD_PREPARE,
    AD_SHOW,
    AD_FREEZE,
    AD_REMOVE,
    AD_VIP_REMOVE
}
