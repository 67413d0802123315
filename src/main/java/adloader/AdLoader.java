/*
 * Bridges a reward video ad to a web page: the loader builds the ad with itself as the event
 * listener, and the callback listener receives each ad event under its method name with a string
 * result. Callers run load, which sets the user id before requesting, then show once the ad is
 * loaded. The reward event is the exception: when a reward listener is set, it gets the user id,
 * reward and step number instead of the page callback.
 */
package adloader;

import android.app.Activity;

import ads.RewardVideoAd2;
import api.AdConfig;
import api.AdError2;

/**
 * A reward video that a web page loads and shows through the JS bridge; each of its events goes
 * back to the page by name.
 */
public class AdLoader implements AdConfig {
    public final RewardVideoAd2 ad;
    public final String userId;
    public final int reward;
    public final int stepNum;
    public final CallbackListener callbackListener;
    public final RewardListener rewardListener;

    /**
     * The public constructors all funnel into the private one, passing 0 for a missing reward or
     * step number and null for a missing listener.
     */
    public AdLoader(Activity activity, String adId, String userId, CallbackListener listener) {
        this(activity, adId, userId, 0, 0, listener, null);
    }

    public AdLoader(Activity activity, String advertiserId, String slotGroupId, String appId, String userId,
                    String slotId, int reward) {
        // Built with neither listener, so send drops every event and the reward goes nowhere.
        this(activity, slotId, userId, reward, 0, null, null);
    }

    public AdLoader(Activity activity, String adId, String userId, String tagId, int reward, String token,
                    CallbackListener listener) {
        this(activity, adId, userId, reward, 0, listener, null);
    }

    public AdLoader(Activity activity, String adId, String tagId, String advertiserId, int reward, int stepNum,
                    String userId, CallbackListener listener, RewardListener rewardListener) {
        this(activity, adId, userId, reward, stepNum, listener, rewardListener);
    }

    private AdLoader(Activity activity, String adId, String userId, int reward, int stepNum,
                     CallbackListener listener, RewardListener rewardListener) {
        this.userId = userId;
        this.reward = reward;
        this.stepNum = stepNum;
        this.callbackListener = listener;
        this.rewardListener = rewardListener;
        // The ad is created last, with this loader as its listener, after every field it calls
        // back into is set.
        this.ad = new RewardVideoAd2(activity, adId, this);
    }

    public void load() {
        ad.setUserId(userId);
        ad.loadAd();
    }

    public void show() {
        ad.showAd();
    }

    /**
     * With no callback listener the event is dropped without error.
     */
    private void send(String fun, String result) {
        if (callbackListener != null) {
            callbackListener.callback(fun, result);
        }
    }

    @Override
    public void onSjmAdLoaded(String id) {
        send("onSjmAdLoaded", id);
    }

    @Override
    public void onSjmAdShow() {
        send("onSjmAdShow", "");
    }

    @Override
    public void onSjmAdClicked() {
        send("onSjmAdClicked", "");
    }

    @Override
    public void onSjmAdClosed() {
        send("onSjmAdClosed", "");
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // The result joins code and message with a colon: code 3001 and message "timeout" give
        // "3001:timeout". A null error sends an empty string.
        send("onSjmAdError", error == null ? "" : error.getErrorCode() + ":" + error.getErrorMsg());
    }

    @Override
    public void onSjmAdVideoError(AdError2 error) {
        send("onSjmAdVideoError", error == null ? "" : error.getErrorCode() + ":" + error.getErrorMsg());
    }

    @Override
    public void onSjmAdVideoCached() {
        send("onSjmAdVideoCached", "");
    }

    @Override
    public void onSjmAdVideoComplete() {
        send("onSjmAdVideoComplete", "");
    }

    @Override
    public void onSjmAdReward() {
        // Only one receiver gets the reward: the reward listener, with multipleReward always
        // false, or else the page callback with the user id as its result.
        if (rewardListener != null) {
            rewardListener.callbackWithReward("onSjmAdReward", userId, reward, stepNum, false);
        } else {
            send("onSjmAdReward", userId);
        }
    }

    @Override
    public void onSjmAdRewardVerify(String tradeId, String key) {
        send("onSjmAdRewardVerify", tradeId);
    }

    @Override
    public void onSjmAdRewardVerifyResult(String tradeId, String key, boolean isSend) {
        send("onSjmAdRewardVerifyResult", tradeId);
    }
}
