/*
 * Runs the delayed tip from TtsMultiRoleCallback.onResult. If the popup has not been dismissed
 * meanwhile, it speaks one of two trial messages, the ad variant when multi-role was selected and
 * the plain one otherwise.
 */
package novel.tts;

import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import common.StringChecks;
import novel.voice.VoiceController;

public class TtsMultiRoleTipTask implements Runnable {

    public final TtsMultiRoleCallback callback;

    public TtsMultiRoleTipTask(TtsMultiRoleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.dismissPending) {
            String message;
            // Unboxing needs onResult to have seen selection 1 or 2 at least once, otherwise this
            // throws NullPointerException.
            if (callback.multiRoleSelected) {
                message = TelreVoHelper.getAppContext().getString(
                        R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
            } else {
                message = TelreVoHelper.getAppContext().getString(
                        R.string.novel_global_tts_multi_roles_trail_dialog_message);
            }
            VoiceController.getInstance().playMessage(StringChecks.TTS_TIP, message);
            // Clearing the flag means the next onDismiss pauses and saves playback.
            callback.dismissPending = false;
        }
    }
}
