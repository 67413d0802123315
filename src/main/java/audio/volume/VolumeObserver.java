/*
 * Reports the music stream's volume, scaled by a VolumeCalculator, to a VolumeListener whenever a
 * system setting changes. register() reads and reports the current value once, then subscribes to
 * Settings.System URIs including descendants. onChange re-reads the volume and forwards only
 * values that differ from lastVolume, the state both paths share. unregister() ends the
 * subscription.
 */
package audio.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeCalculator volumeScaler;
    public final VolumeListener callback;
    /**
     * Last value handed to the listener; it is compared by exact float inequality, so any
     * difference in the scaled value counts as a change.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context ctx, VolumeCalculator calculator, VolumeListener listener) {
        super(handler);
        context = ctx;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeScaler = calculator;
        callback = listener;
    }

    public final float currentVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeScaler.calculate(volume, max);
    }

    public final boolean isVolumeChanged(float volume) {
        return volume != lastVolume;
    }

    public final void notifyVolumeChanged() {
        callback.onVolumeChanged(lastVolume);
    }

    public void register() {
        // Seeded before subscribing so the listener gets an initial value even if no setting ever
        // changes, and the first onChange compares against a real reading.
        lastVolume = currentVolume();
        notifyVolumeChanged();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Settings.System notifications also fire for unrelated keys, so the volume is re-read and
        // the listener is called only when the value actually moved.
        float volume = currentVolume();
        if (isVolumeChanged(volume)) {
            lastVolume = volume;
            notifyVolumeChanged();
        }
    }
}
