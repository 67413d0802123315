/*
 * Shared base for the platform splash adapters. Subclasses call notifyStart, onAdLoadSuccess,
 * onAdShow2, onAdClick2, onAdTickOver and onAdDismiss as the platform reports each step, and each
 * forwards to the splash listener when one is present. Start, load, show and click are also
 * recorded on the event tracker through track. The loading flag routes errors: while it is set,
 * the first error goes to the error callback instead of the listener. The price comes from
 * timeoutMs, scaled by touchRatio for bids.
 */
package ads2;

import android.app.Activity;
import android.view.ViewGroup;

import ad.core.BaseSjmAd;
import adapter.AdAdapter;
import adlog.AdLog;
import adlog.SimpleAdLog;
import api.AdError2;
import api.SplashAdListener;

import org.json.JSONObject;

/**
 * Base of the platform splash adapters: the listener gets each step and the tracker reports it.
 * An error while loading goes to the error callback, so the wrapper can try the next unit.
 */
public abstract class BaseSplashAdapter extends BaseSjmAd {
    public SplashAdListener listener;
    public String adSlot;
    /** The load timeout in seconds. */
    public int position;
    public ViewGroup container2;
    /** The unit's price; the config or the platform may change it. */
    public int timeoutMs = 200;
    /** The share of the price that is bid. */
    public float touchRatio = 0.8f;
    public boolean loading;
    public String platformName;
    public AdLog eventTracker;
    public AdAdapter.AdErrorCallback errorListener;
    public boolean skipEnabled;
    public int skipDelay;
    public int skipDuration;
    public int skipStyle;
    public boolean skipClicked;

    public BaseSplashAdapter(Activity activity, SplashAdListener listener, String adSlot, int position) {
        super(activity, adSlot, listener);
        this.listener = listener;
        this.adSlot = adSlot;
        this.position = position;
        slotId = "SplashAD";
        // The tracker is built before notifyStart runs, so the platform name is written into the
        // tracker's sjmPm there.
        eventTracker = new SimpleAdLog(platformName, adSlot);
        eventTracker.adType = "Splash";
    }

    public Activity getSplashActivity() {
        return getActivity();
    }

    public SplashAdListener getListener() {
        return listener;
    }

    public void setAdListener(AdAdapter.AdErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setShowCount(int count) {
        setShowMode(count);
    }

    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipDelay(int delay) {
        this.skipDelay = delay;
    }

    public void setSkipDuration(int duration) {
        this.skipDuration = duration;
    }

    public void setSkipStyle(int style) {
        this.skipStyle = style;
    }

    public void setSkipClicked(boolean clicked) {
        this.skipClicked = clicked;
    }

    public void setExtra(JSONObject json) {
        setExtraData(json);
    }

    /** Loads without showing; the platform adapters start their request here. */
    public void startAd() {
    }

    public void loadAndShow(ViewGroup container) {
        this.container2 = container;
    }

    public void showSplash(ViewGroup container) {
        this.container2 = container;
        // Stores the container first, so that the no-argument showSplash, which subclasses
        // override, can draw into it.
        showSplash();
    }

    public void showSplash() {
    }

    public int getEcpm() {
        return timeoutMs;
    }

    public int getBidPrice() {
        // The bid is the price times touchRatio, truncated: the default 200 gives 160, and 199
        // gives 159.
        return (int) (timeoutMs * touchRatio);
    }

    public void reportBidSuccess() {
    }

    public void reportBidFail(int status, int winEcpm, String channel) {
    }

    /** Platform and unit go onto the tracker before the start event. */
    public void notifyStart(String platform, String adId) {
        // Also stores the platform name, which onAdError passes to the error callback.
        platformName = platform;
        eventTracker.sjmPm = platform;
        eventTracker.adId = adId;
        track("Event_Start", "onSjmAdStart");
    }

    public void onAdLoadSuccess() {
        loading = false;
        if (listener != null) listener.onSjmAdLoaded();
        track("Event_Load", "onSjmAdLoaded");
    }

    public void onAdShow2() {
        if (listener != null) listener.onSjmAdShow();
        // The price is set before track, so the show event is logged with it.
        eventTracker.setPrice(getEcpm());
        track("Event_Show", "onSjmAdShow");
    }

    public void onAdClick2() {
        if (listener != null) listener.onSjmAdClicked();
        track("Event_Click", "onSjmAdClicked");
    }

    public void onAdTickOver() {
        if (listener != null) listener.onSjmAdTickOver();
    }

    public void onAdDismiss() {
        if (listener != null) listener.onSjmAdDismissed();
    }

    /**
     * The error must not be null, since its code and message are read for the tracker first.
     */
    public void onAdError(AdError2 error) {
        track("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        // Clearing loading makes the error callback fire once per load. A later error, or one with
        // no error callback, goes to the listener; with no listener either, the error is only
        // tracked.
        if (loading && errorListener != null) {
            loading = false;
            errorListener.onLoadFailed(adSlot, platformName, error);
        } else if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        onAdError(error);
    }

    private void track(String event, String message) {
        eventTracker.setEvent(event, message);
        tryShow(eventTracker);
    }
}
