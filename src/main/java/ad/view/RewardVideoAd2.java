/*
 * Handle with open and close, an integer count and state, and string-taking log and message calls.
 */
package ad.view;

public interface RewardVideoAd2 {
    void close();

    int getCount();

    void logEvent(String rewardName);

    void open();

    void setState(int amount);

    void showMessage(String userId);
}
