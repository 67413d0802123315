package novel.sdk.ad.base.stat.type;

/**
 * The page an ad statistic comes from.
 */
public enum AdPageType {
    NOVELDETAIL, NAVIDEO, ENTRANCE
}
