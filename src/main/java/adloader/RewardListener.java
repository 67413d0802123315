package adloader;

/**
 * Receives the reward of an ad loaded from a web page.
 */
public interface RewardListener {
    /**
     * AdLoader passes the user id as result and always passes false for multipleReward.
     */
    void callbackWithReward(String fun, String result, int reward, int stepNum, boolean multipleReward);
}
