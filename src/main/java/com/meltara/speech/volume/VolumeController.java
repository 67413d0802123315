/*
 * Reads and sets the music stream volume through the activity's AudioManager, which is looked up
 * again on each call.
 */
package com.meltara.speech.volume;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class VolumeController extends BroadcastReceiver {

    public final Activity activity;

    // Raises the music volume to the given fraction of its maximum; never lowers it.
    public void setVolumeByRatio(float ratio){
        int maxVolumeIndex = getMaxVolume();
        // The cast truncates: a maximum of 15 with ratio 0.5 gives 7.5, so the target is 7, and
        // the volume is set only if it is currently below 7.
        int targetVolumeIndex = (int) (maxVolumeIndex * ratio);
        if (getVolume() < targetVolumeIndex) {
            // Flag 0 changes the volume without showing the system volume UI.
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, targetVolumeIndex, 0);
        }
    }

    public void setVolume(int targetVolumeIndex) {
        AudioManager audioManager = getAudioManager();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolumeIndex, 0);
    }

    public int getVolume() {
        AudioManager audioManager = getAudioManager();
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume(){
        AudioManager audioManager = getAudioManager();
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public VolumeController(Activity activity) {
        this.activity = activity;
    }

    /**
     * The manager is fetched from the activity every time rather than cached, so every volume
     * method depends on the activity passed at construction.
     */
    public AudioManager getAudioManager() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
