/*
 * Speaks a tip about the multi-role TTS trial through VoiceController, picking the text by trial
 * type.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import common.StringChecks;
import telrevo.TelreVoHelper;
import novel.voice.VoiceController;

public class TtsTrailDialogRunnable implements Runnable {
    public final int trialType;

    public TtsTrailDialogRunnable(NovelCoreReaderManagerCallbackImpl impl, int trialType) {
        this.trialType = trialType;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = this.trialType;
        boolean shouldPlayAd;
        // Type 1 uses the message with the ad wording, type 2 uses the plain one, and any other
        // type plays nothing.
        if (i != 1) {
            if (i == 2) {
                shouldPlayAd = false;
            } else {
                return;
            }
        } else {
            shouldPlayAd = true;
        }
        // The text goes to playMessage under the StringChecks.TTS_TIP key.
        VoiceController.getInstance().playMessage(StringChecks.TTS_TIP, TelreVoHelper.getAppContext().getString(shouldPlayAd ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad : R.string.novel_global_tts_multi_roles_trail_dialog_message));
    }
}
