package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * Holds the SDK's state (context, config, the current slot and listener) and loads and shows the
 * voice ad. The ad shown is a plain placeholder; it grants no reward, since nothing is read aloud.
 */
public class SpeechVoiceManager {

    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    private Context context;
    private VoiceConfig voiceConfig;
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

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

    /** Keeps the slot and answers with one ad ready. */
    public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
        ensureContext(activity);
        setAdSlot(slot);
        handler.post(() -> {
            if (voiceConfig == null) {
                listener.onAdLoadError(-1, "sdk not initialized");
            } else {
                listener.onAdLoadSuccess(0f, 1, 1);
            }
        });
    }

    /** Shows the placeholder ad; closing it reports the close. */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        setVoiceAdListener(listener);
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onAdClose())
                .show();
        listener.onAdShow();
    }
}
