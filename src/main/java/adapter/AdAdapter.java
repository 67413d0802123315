package adapter;

import android.app.Activity;

import ad.core.BaseSjmAd;
import adlog.AdLog;
import adlog.SimpleAdLog;
import api.AdConfig;
import api.AdError2;

import org.json.JSONObject;

/**
 * Base of the platform reward video adapters: the listener gets each step and the tracker
 * reports it. An error while loading goes to the error callback, so the caller can try the next
 * unit; later errors go to the listener.
 */
public abstract class AdAdapter extends BaseSjmAd {

    /** Told when a unit fails to load. */
    public interface AdErrorCallback {
        void onLoadFailed(String adId, String platform, AdError2 error);
    }

    public AdConfig rewardListener;
    public boolean volumeOn;
    public String userId;
    public String mediaExtra;
    /** The reward the page promises: its amount and name. */
    public int rewardAmount;
    public String rewardName;
    /** The unit's price; the config may change it. */
    public int price = 400;
    public float sharingRatio = 0.8f;
    public boolean shown;
    public boolean loading;
    public String platformName;
    public AdLog eventTracker;
    public AdErrorCallback errorListener;

    public AdAdapter(Activity activity, String posId, AdConfig listener, boolean volumeOn) {
        // The base gets no listener; every event goes to rewardListener here instead.
        super(activity, posId, null);
        this.rewardListener = listener;
        this.volumeOn = volumeOn;
        slotId = "rewardVideo";
        // platformName is still null here; startAd sets the platform on the tracker later.
        eventTracker = new SimpleAdLog(platformName, posId);
        eventTracker.adType = "RewardVideo";
    }

    public abstract void loadAd();

    public abstract void showAd();

    public void setScene(String userId) {
        this.userId = userId;
    }

    public void setAdCount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setPosId(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setExtra(String extra) {
        this.mediaExtra = extra;
    }

    /** Shows the loaded ad (the public API's show). */
    public void close() {
        showAd();
    }

    /** The price the loaded ad is ranked by. */
    public int getPriority() {
        return getEcpm();
    }

    public int getPrice() {
        return price;
    }

    public int getEcpm() {
        return price;
    }

    public int getBidPrice() {
        // The result is truncated: 400 × 0.8 = 320, while 333 × 0.8 = 266.4 gives 266.
        return (int) (price * sharingRatio);
    }

    public void applyConfig(JSONObject json) {
        setExtraData(json);
    }

    public void reportBidSuccess() {
    }

    public void reportBidFail(int status, int winEcpm, String channel) {
    }

    public void setErrorListener(AdErrorCallback listener) {
        this.errorListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Platform and unit go onto the tracker before the start event. */
    public void startAd(String platform, String adId) {
        platformName = platform;
        eventTracker.sjmPm = platform;
        eventTracker.adId = adId;
        track("Event_Start", "onSjmAdStart");
    }

    public void reportLoaded(String id) {
        // Clearing loading sends any later error to the listener rather than the retry callback.
        loading = false;
        if (rewardListener != null) rewardListener.onSjmAdLoaded(id);
        track("Event_Load", "onSjmAdLoaded");
    }

    public void notifyVideoCached() {
        if (rewardListener != null) rewardListener.onSjmAdVideoCached();
    }

    /** The platform has been asked to show the ad. */
    public void markShown() {
        shown = true;
    }

    public void notifyShown() {
        if (rewardListener != null) rewardListener.onSjmAdShow();
        // The price is set before the show event, so the event carries it.
        eventTracker.setPrice(getPrice());
        track("Event_Show", "onSjmAdShow");
    }

    public void notifyClicked() {
        if (rewardListener != null) rewardListener.onSjmAdClicked();
        track("Event_Click", "onSjmAdClicked");
    }

    public void notifyVideoComplete() {
        if (rewardListener != null) rewardListener.onSjmAdVideoComplete();
        track("Event_finish", "onSjmAdVideoComplete");
    }

    public void reportRewardVerified(String id) {
        if (rewardListener != null) rewardListener.onSjmAdReward();
        track("Event_Reward", "onSjmAdReward");
    }

    public void notifyClosed() {
        if (rewardListener != null) rewardListener.onSjmAdClosed();
    }

    public void reportError(AdError2 error) {
        // Every error is tracked first, whichever way it goes.
        track("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        // Only the first error during a load goes to the retry callback, with posId, which the
        // wrappers set to the unit id. loading is cleared, so later errors reach the listener.
        if (loading && errorListener != null) {
            loading = false;
            errorListener.onLoadFailed(posId, platformName, error);
        } else if (rewardListener != null) {
            rewardListener.onSjmAdError(error);
        }
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        reportError(error);
    }

    private void track(String event, String message) {
        // The event is set on the tracker before the tracker is handed to tryShow.
        eventTracker.setEvent(event, message);
        tryShow(eventTracker);
    }
}
