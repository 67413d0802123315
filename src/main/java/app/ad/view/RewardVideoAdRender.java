/*
 * Carries reward video events between the ad data, DspReporter and a RewardVideoAdListener. It
 * builds no views of its own, and launch starts SjmDspRewardVideoActivity. The most recently
 * constructed render is kept in the static instance, which onClose and onError clear, and launch
 * does nothing while it is null. Action state changes are forwarded to an optional StateListener.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import brataza.DspReporter;
import error.AdError;

import java.lang.ref.WeakReference;

import api.RewardVideoAdListener;

/**
 * 激励视频渲染
 */
public class RewardVideoAdRender extends BaseAdRender {
    /**
     * Overwritten by each new render, so only the most recent one is reachable through
     * getInstance.
     */
    public static RewardVideoAdRender instance;
    public StateListener stateListener;
    public RewardVideoAdListener listener;

    public RewardVideoAdRender(SjmDspAdItemData adItemData, WeakReference activityRef, RewardVideoAdListener listener) {
        super(adItemData, activityRef);
        this.listener = listener;
        instance = this;
    }

    public static RewardVideoAdRender getInstance() {
        return instance;
    }

    @Override
    public void onStateChange(String newState) {
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    public void onReward() {
        DspReporter.reportWithSource(adItemData, "EVENT_FINISH", "onRewardVideoAdReward");
        if (listener != null) listener.onReward("");
    }

    public void onShow() {
        DspReporter.reportWithSource(adItemData, "EVENT_SHOW", "onRewardVideoAdShow");
        if (listener != null) listener.onAdShow();
    }

    public void onVideoComplete() {
        // Reports EVENT_FINISH just as onReward does, and the two are told apart only by the
        // source string.
        DspReporter.reportWithSource(adItemData, "EVENT_FINISH", "onRewardVideoAdVideoComplete");
        if (listener != null) listener.onVideoComplete();
    }

    public void onVideoClick() {
        handleClick();
        if (listener != null) listener.onAdClick();
    }

    public void onClose() {
        DspReporter.report(adItemData, "EVENT_CLOSE");
        if (listener != null) listener.onAdClose();
        instance = null;
    }

    public void onError(AdError error) {
        DspReporter.report(adItemData, "EVENT_ERROR");
        if (listener != null) listener.onAdError(error);
        instance = null;
    }

    public void preload(Context context) {
    }

    public boolean launch(Activity activity) {
        // Checks the shared static rather than this object, so a launch after onClose or onError
        // returns false and starts nothing.
        if (instance != null) {
            Intent intent = new Intent(activity, SjmDspRewardVideoActivity.class);
            Bundle bundle = new Bundle();
            if (adAction != null) {
                // Passes the current action state, when there is an action, to the started
                // activity under HandlerState.
                bundle.putString("HandlerState", adAction.getState());
            }
            bundle.putString("AD_ID", "AD");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public interface StateListener {
        void onStateChanged(String state);
    }
}
