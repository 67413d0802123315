package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.voice.ui.PageRouter;

/**
 * Holds the SDK's state (context, config, the current slot and listener) and loads and shows the
 * voice ad through the SDK's server.
 */
public class SpeechVoiceManager {

    /**
     * Built when the class loads, so getVoiceManager never returns null.
     */
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    private Context context;
    private VoiceConfig voiceConfig;
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;
    /** The ad the last load got, shown by showVoiceAd. */
    private SingleAdDetailResult adDetail;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    /**
     * Keeps the application context, not the activity, so the singleton holds no activity. The
     * first non-null context wins.
     */
    public void ensureContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public void setVoiceConfig(VoiceConfig voiceConfig) {
        this.voiceConfig = voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    public void setVoiceAdListener(VoiceAdListener voiceAdListener) {
        this.voiceAdListener = voiceAdListener;
    }

    /**
     * Keeps the slot and asks the SDK's server for its ad; the answer reaches the listener on the
     * main thread. An answer without an ad fails the load; an ad is kept for showVoiceAd.
     */
    public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
        ensureContext(activity);
        // The slot is kept even when the load fails right below.
        setAdSlot(slot);
        if (voiceConfig == null) {
            // Posted, so that this failure also reaches the listener on the main thread, like the
            // network answers.
            handler.post(() -> listener.onAdLoadError(-1, "sdk not initialized"));
            return;
        }
        AdServiceClient.Holder.INSTANCE.fetchRewardInfo(slot.getResourceId(), null, 0).enqueue(new HttpCallback<SingleAdDetailResult>() {
            @Override
            public void onSuccess(SingleAdDetailResult data) {
                // Written before the check, so an empty answer also clears an earlier ad.
                // showVoiceAd then reports NO_AD_DETAIL.
                adDetail = data;
                if (data == null) {
                    handler.post(() -> listener.onAdLoadError(VoiceConstant.NO_AD_DETAIL, "no ad"));
                } else {
                    handler.post(() -> listener.onAdLoadSuccess(data.icpmOne, data.taskType, data.surplusReadNum));
                }
            }

            @Override
            public void onError(ApiError error) {
                // adDetail is left as it was, so an ad from an earlier load can still be shown.
                handler.post(() -> listener.onAdLoadError(error.code, error.msg));
            }
        });
    }

    /**
     * Opens the loaded ad's first page through the page router; with no ad loaded there is no page
     * to show and the listener hears the error.
     */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        setVoiceAdListener(listener);
        if (adDetail == null) {
            // Unlike the load callbacks, this runs on the caller's thread and is not posted.
            listener.onAdError(VoiceConstant.NO_AD_DETAIL);
            return;
        }
        // adDetail is not cleared, so a second call opens the same ad again.
        PageRouter.startPage(activity, adDetail, null, null, null, 0);
        listener.onAdShow();
    }
}
