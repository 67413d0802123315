package delegate;

import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import app.dialog2.NoviceExitDialog;

/**
 * The slogan-reading page's side of its novice exit dialog: the page that the dialog's help link
 * shows the tips on.
 */
public class SpeechVoiceDelegate implements NoviceExitDialog.NoviceExitListener {
    /**
     * Holds a strong reference to the page, so this delegate should not outlive it.
     */
    public final SpeechVoiceSloganReadActivity activity;

    public SpeechVoiceDelegate(SpeechVoiceSloganReadActivity activity) {
        this.activity = activity;
    }
}
