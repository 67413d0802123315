package trial;

/**
 * The seconds of multi-role listening the reward ad being shown will grant.
 */
public class MultiRoleReward {

    /**
     * Set before the ad is shown, and read by MultiRoleRewardSuccessCallback.
     */
    public static int current;
}
