package trial;

/**
 * The seconds of free listening the reward ad being shown will grant.
 */
public class FreeTrialReward {

    /**
     * Set before the ad is shown, and read by FreeRewardSuccessCallback.
     */
    public static int current;
}
