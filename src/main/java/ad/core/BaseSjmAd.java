/*
 * Holds the shared state of one ad slot (a weak activity reference, position id, listener and
 * flags) and forwards ad lifecycle callbacks to the listener. setState derives autoShow from
 * AdStateUtil, and tryShow goes on to requestAd, which hands an AdLog to a new EventReporter, only
 * while autoShow is set. The error helpers wrap fixed codes in AdError2 and pass them to the
 * abstract onSjmAdError, which every concrete subclass must supply. getEcpm bids with limit,
 * reached through getMaxLimit.
 */
package ad.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

import api.AdError2;
import n6.AdListener;

import org.json.JSONObject;

import app.net.json.ConfigLoader;

import adlog.AdLog;
import adlog.EventReporter;

import adstate.AdStateUtil;

public abstract class BaseSjmAd {

    /**
     * Returns null both when no reference was set and when the activity has been
     * garbage-collected, so callers must check the result.
     */
    public Activity getActivity() {
        if (this.activityRef != null) {
            return (Activity) this.activityRef.get();
        }
        return null;
    }

    public String slotId;
    public AdListener listener;
    public String adCode;
    /**
     * Held weakly so this ad object does not keep a destroyed activity in memory.
     */
    public WeakReference activityRef;
    public String posId;
    public JSONObject extraData;
    public float visibilityThreshold = 0.8f;
    /**
     * Defaults to 200. getLimit and getMaxLimit both return it and getEcpm bids with it, so
     * changing limit changes the bid price.
     */
    public int limit = 200;
    public boolean ready = false;
    public int showMode = 0;
    public int state = 0;
    /**
     * Starts true, so tryShow requests an ad even before setState has ever been called; each
     * setState call then overwrites it.
     */
    public boolean autoShow = true;

    public BaseSjmAd(Activity activity, String posId, AdListener listener) {
        this.activityRef = new WeakReference(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void onAdEvent(int videoDuration, int type, String message) {
    }

    public void setShowMode(int mode) {
        this.showMode = mode;
    }

    public int getShowMode() {
        return this.showMode;
    }

    public void tryShow(final AdLog log) {
        if (this.autoShow) {
            requestAd(log);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (AdStateUtil.isReportEnabled(state)) {
            this.autoShow = true;
        } else {
            this.autoShow = false;
        }
    }

    /**
     * A fresh EventReporter is built on each call with the current activity, which may already be
     * null; its config callback does nothing with the result.
     */
    public void requestAd(AdLog adLog) {
        EventReporter reporter = new EventReporter(getActivity(), new ConfigLoader.ConfigCallback() {
            @Override
            public void onResult(JSONObject config, String error) {
            }
        });
        reporter.report(adLog);
    }

    public int getLimit() {
        return this.limit;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setExtraData(JSONObject json) {
        this.extraData = json;
    }

    public int getMaxLimit() {
        return this.limit;
    }

    public void release() {
    }

    /** The price this ad bids with. */
    public int getEcpm() {
        return getMaxLimit();
    }

    /** Called on the ad that won the bidding; platforms that send a win notice override it. */
    public void onBidWin() {
    }

    /**
     * Codes 999001, 999002 and 999004 all go through onSjmAdError, so the subclass decides how
     * they reach the listener.
     */
    public void reportNotLoaded() {
        onSjmAdError(new AdError2(999001, "广告尚未加载成功！"));
    }

    public void reportAlreadyShown() {
        onSjmAdError(new AdError2(999002, "此条广告已经展示过，请再次请求广告后进行广告展示！"));
    }

    public void reportRenderFailed() {
        onSjmAdError(new AdError2(999004, "广告渲染失败！"));
    }

    public abstract void onSjmAdError(AdError2 adError);

    public void onSjmAdLoaded() {
        if (this.listener != null) {
            this.listener.onSjmAdLoaded();
        }
    }

    public void onSjmAdShow() {
        // Unlike loaded and clicked, show reaches the listener only when AdStateUtil.isShowAllowed
        // accepts the showMode last given to setShowMode.
        if (AdStateUtil.isShowAllowed(this.showMode) && this.listener != null) {
            this.listener.onSjmAdShow();
        }
    }

    public void onSjmAdClicked() {
        if (this.listener != null) {
            this.listener.onSjmAdClicked();
        }
    }
}
