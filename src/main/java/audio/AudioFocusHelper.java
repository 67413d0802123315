/*
 * Requests lasting audio focus on the music stream through the app context's AudioManager and
 * records whether it was granted in hasFocus on the shared instance.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;

import telrevo.TelreVoHelper;

/**
 * Takes the audio focus for voice reading.
 */
public class AudioFocusHelper {
    private static AudioFocusHelper sInstance;
    public boolean hasFocus;

    public static synchronized AudioFocusHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AudioFocusHelper();
        }
        return sInstance;
    }

    public boolean request() {
        AudioManager am = (AudioManager) TelreVoHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as denied; hasFocus changes only on calls to request, not
        // when focus is later lost.
        hasFocus = am != null && am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus;
    }
}
