/*
 * Base for voice ads that holds the app callback, slot code, a weakly held Activity and an AdLog,
 * and turns ad events into notify calls. Each notify method forwards to the VoiceAdCallback when
 * one is set and records a named event in the AdLog. All but notifyClose and notifyLoaded then
 * pass the current Activity and log to BaseAd.loadIfEnabled. onLoadStart and onShowStart are empty
 * hooks that subclasses override to load and show.
 */
package voice.ad;

import android.app.Activity;
import android.util.Log;

import adlog.AdLog;
import adlog.SimpleAdLog;

import app.ads2.AdManager;

import ads2.BaseAd;

import java.lang.ref.WeakReference;

import api.AdError2;
import callback.VoiceAdCallback;

import adstate.AdStateUtil;

public abstract class VoiceAdBase extends BaseAd {
    public void notifyClose() {
        if (this.listener != null) {
            this.listener.onSjmAdClose();
        }
        // The event is recorded even when no listener is set.
        this.statsRecorder.setEvent("Event_Other", "onSjmAdClose");
    }

    public void notifyLoaded() {
        if (this.listener != null) {
            this.listener.onSjmAdLoaded();
        }
        this.statsRecorder.setEvent("Event_Load", "onSjmAdLoad");
    }

    public void onLoadStart(){

    }
    public void onShowStart(){

    }
    public void notifyReward(int iCPM, int reward, boolean rewardValid) {
        if (this.listener != null) {
            this.listener.onSjmAdReward(iCPM, reward, rewardValid);
        }
        // The reward is appended to the event name, e.g. reward 300 records "onSjmAdSuccess300".
        this.statsRecorder.setEvent("Event_finish", "onSjmAdSuccess" + reward);
        super.loadIfEnabled(getActivity(),statsRecorder);
    }

    public void notifyStart(String pullPmId, String sjmAdId) {
        // The ids are stored both here and on the recorder so later events carry them.
        this.pullPmId = pullPmId;
        this.sjmAdId = sjmAdId;
        this.statsRecorder.sjmPm = pullPmId;
        this.statsRecorder.adId = sjmAdId;
        this.statsRecorder.setEvent("Event_Start", "onSjmAdStart");
        super.loadIfEnabled(getActivity(),statsRecorder);
    }

    public void notifyError(AdError2 error) {
        Log.d("main", "onSjmAdError.isAdLoading="+adLoading+",SjmSdkConfig.isDebug" + AdManager.isDebug);
        if (this.listener != null) {
            this.listener.onSjmAdError(error);
        }
        // Recorded as "code:message", e.g. "999005:surplusReadNum <= 0".
        this.statsRecorder.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        super.loadIfEnabled(getActivity(),statsRecorder);
    }

    public Activity getActivity() {
        if (this.activityRef != null) {
            // Returns null once the Activity has been collected, and that null is what
            // loadIfEnabled then receives.
            return (Activity) this.activityRef.get();
        }
        return null;
    }

    public void notifyShow() {
        // The listener hears onSjmAdShow only when AdStateUtil allows this adType, but the event
        // is recorded and loadIfEnabled runs either way.
        if (AdStateUtil.isShowAllowed(this.adType) && this.listener != null) {
            this.listener.onSjmAdShow();
        }
        this.statsRecorder.setEvent("Event_Show", "onSjmAdShow");
        super.loadIfEnabled(getActivity(),statsRecorder);
    }

    public boolean adLoading;
    public String adPlatform;
    public VoiceAdCallback listener;
    public String slotCode;
    public String sjmAdId = "SjmVoliceAdApi";
    public String pullPmId;
    public WeakReference activityRef;
    /**
     * Passed to AdStateUtil.isShowAllowed in notifyShow; 0 until setAdType is called.
     */
    public int adType = 0;
    public AdLog statsRecorder;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public VoiceAdBase(Activity context, VoiceAdCallback adCallbackI,
                       String slotCode) {
        // Held weakly so a pending ad does not keep the Activity from being collected.
        this.activityRef = new WeakReference(context);
        this.listener = adCallbackI;
        this.slotCode = slotCode;
        this.statsRecorder = new SimpleAdLog(this.adPlatform, slotCode);
        // Tags every record from this recorder as a voice ad.
        this.statsRecorder.adType = "voice";
    }



    public void setUserId2(String userId) {
        // VoiceRewardAd.loadAd reads this user id when building the slot, so it needs to be set
        // before loading.
        this.statsRecorder.userId = userId;
    }
}
