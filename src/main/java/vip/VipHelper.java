package vip;

/**
 * Membership texts and the reward for a watched ad.
 */
public final class VipHelper {
    public static int adCompleteCount;

    private VipHelper() {
    }

    public static String formatExpire(int expireDays) {
        // Zero reads "0 days left"; only a negative count reads Expired, and only 1 is singular.
        return expireDays < 0 ? "Expired" : expireDays + (expireDays == 1 ? " day left" : " days left");
    }

    public static void onAdComplete() {
        adCompleteCount++;
    }
}
