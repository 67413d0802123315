/*
 * Receives load-start, loaded and show-start notifications, and takes a user id string.
 */
package ad.view;

public interface DismissCallback {
    void onAdLoaded(String rewardName);

    void onLoadStart();

    void onShowStart();

    void setUserId2(String userId);
}
