package adpolicy;

/**
 * The ad policy of one chapter slot: its kind ("content" or an ad), its value and the ad count.
 */
public class ChapterPolicy {
    /**
     * Empty rather than null, so type can be compared without a null check.
     */
    public String type = "";
    public String value;
    public int adCount;
}
