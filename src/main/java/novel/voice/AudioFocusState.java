/*
 * Mutable record of the AudioManager, listener and flag for held audio focus.
 */
package novel.voice;

import android.media.AudioManager;

public class AudioFocusState {
    public AudioManager audioManager;
    public AudioFocusListener listener;
    public boolean focused;
}
