/*
 * Reacts to audio focus changes only while ReaderState reports PLAYING. On transient or permanent
 * loss it pauses and stores the reading position through VoiceController, then abandons focus with
 * the AudioManager and listener recorded in the shared AudioFocusState and clears that record.
 * Every other focus change is ignored, including focus gain, so playback is not resumed from here.
 */
package novel.voice;

import android.media.AudioManager;

import app.hooks.CachePaths;

/**
 * 音频焦点变化监听，失去焦点时暂停播放并释放焦点
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusState focusState;

    public AudioFocusListener(AudioFocusState audioFocusHolder, CachePaths cachePaths) {
        this.focusState = audioFocusHolder;
    }

    @Override
    public void onAudioFocusChange(int audioFocus) {

        // 非播放状态时不处理通知
        if (!ReaderState.getInstance().isPlaying()) {
            return;
        }
        switch (audioFocus) {
            // 暂时或永久失去焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS: {
                // 暂停播放并释放焦点
                if (ReaderState.getInstance().isPlaying()) {
                    VoiceController.getInstance().pauseAndSave();
                    AudioFocusState state = this.focusState;
                    AudioManager audioManager = state.audioManager;
                    if (audioManager != null) {
                        AudioFocusListener listener = state.listener;
                        if (listener != null) {
                            // The record is emptied only when both a manager and a listener were
                            // recorded; the focused flag is cleared either way.
                            audioManager.abandonAudioFocus(listener);
                            state.audioManager = null;
                            state.listener = null;
                        }
                    }
                    state.focused = false;
                }
            }

            break;
            default:
                break;
        }
    }
}
