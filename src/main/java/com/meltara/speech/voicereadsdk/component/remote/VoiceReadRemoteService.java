/*
 * Runs the bound service that receives shared state from other processes. Its IRemoteService
 * binder writes the ad slot, voice config and report data into this process's singletons, and
 * stores a single remote listener in VoiceReadRemoteKernel. Every binding client gets the same
 * binder instance.
 */
package com.meltara.speech.voicereadsdk.component.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meltara.speech.aidl.IRemoteService;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdRemoteListener;

import app.ad.ReportClient;

public class VoiceReadRemoteService extends Service {

    private IBinder binder = new IRemoteService.Stub(){

        @Override
        public void updateGlobalData(AdSlot slot, VoiceConfig config, ReportDependData data) {
            // Each call overwrites the previous values, so the latest sync from any client wins.
            SpeechVoiceManager.getVoiceManager().setAdSlot(slot);
            SpeechVoiceManager.getVoiceManager().setVoiceConfig(config);
            ReportClient.SingletonHolder.INSTANCE.dependData = data;
        }

        @Override
        public void registerListener(VoiceAdRemoteListener listener) {
            VoiceReadRemoteKernel.getInstance().setRemoteListener(listener);
        }

        @Override
        public void unregisterListener(VoiceAdRemoteListener listener) {
            // Clears the stored listener whichever listener is passed, since only one is kept.
            VoiceReadRemoteKernel.getInstance().setRemoteListener(null);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
