package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.text.TextUtils;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;

/**
 * The voice ad page whose slogan the user reads aloud, shown as a placeholder.
 */
public class SpeechVoiceSloganReadActivity extends AdPlaceholderActivity {

    /**
     * Shows the ad's tips on reading aloud; expanded adds their bold line, unless the page shows
     * them by itself (auto).
     */
    public void showTip(boolean auto, boolean expanded) {
        SingleAdDetailResult.VoicePlayTips tips = adDetail != null ? adDetail.voicePlayTips : null;
        if (tips == null || TextUtils.isEmpty(tips.getTips())) {
            return;
        }
        String text = expanded && !auto && !TextUtils.isEmpty(tips.tipsBold)
                ? tips.getTips() + "\n" + tips.tipsBold : tips.getTips();
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
