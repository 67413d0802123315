package novel.tts;

import callbacks.ActionListener;
import comment.CommentCache;
import tone.ToneQualityManager;
import prefs.NovelPrefs;
import tts2.ResultCallback;

/**
 * Mobile-network tone-quality prompt. Confirm saves false and reset saves true. A checked box
 * stamps the end of the no-remind window (a day from now), and an unchecked box stores 0.
 */
public class TtsNetworkCallback implements ActionListener {

    /** How long a checked box keeps the prompt away: a day. */
    public static final long NO_REMIND_WINDOW = 24L * 60 * 60 * 1000;

    public final ResultCallback listener;
    public long noRemindTime = 0L;

    public TtsNetworkCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        saveSettings(false);
    }

    @Override
    public void onReset() {
        saveSettings(true);
    }

    @Override
    public void onCancel() {
        // no-op
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    @Override
    public void onChanged(boolean isChecked) {
        noRemindTime = isChecked ? CommentCache.currentTime() + NO_REMIND_WINDOW : 0L;
    }

    @Override
    public void onResult(Object result) {
        // Unboxed directly, so result must be a non-null Boolean.
        boolean highQuality = (Boolean) result;
        noRemindTime = highQuality ? CommentCache.currentTime() + NO_REMIND_WINDOW : 0L;
    }

    public final void saveSettings(boolean state) {
        // The chosen quality is applied before either preference is written to the
        // NOVEL_SP_GLOBAL_TTS store.
        ToneQualityManager.getInstance().setDefaultToneQuality(state);

        NovelPrefs.of("NOVEL_SP_GLOBAL_TTS")
                .putLong("key_mobile_network_no_more_remind_time", noRemindTime);
        NovelPrefs.of("NOVEL_SP_GLOBAL_TTS")
                .putBoolean("key_mobile_network_default_tone_quality", state);
    }
}
