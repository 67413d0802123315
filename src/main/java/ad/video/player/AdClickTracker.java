package ad.video.player;

import novel.sdk.ad.base.stat.type.AdClickArea;

/**
 * The area of the last tap on a video ad, and whether taps are still being tracked.
 */
public abstract class AdClickTracker {
    /**
     * Both fields are static, so every video ad in the process shares one value.
     */
    public static boolean active;
    public static AdClickArea clickArea;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void setClickArea(AdClickArea area) {
        clickArea = area;
    }
}
