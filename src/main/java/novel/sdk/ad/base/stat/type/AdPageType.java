package novel.sdk.ad.base.stat.type;

/**
 * The page an ad statistic comes from.
 */
public enum AdPageType {
    /**
     * The stats get value, not the constant's name.
     */
    NOVELDETAIL("novel_detail"), NAVIDEO("navideo"), ENTRANCE("entrance");

    public final String value;

    AdPageType(String value) {
        this.value = value;
    }
}
