/*
 * Builds the placeholder page in code with no layout: a vertical, centred column with the ad's
 * name, its text and an OK button.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

/**
 * A voice ad page shown as a plain placeholder: the ad's name and text and a close button, which
 * reports the close to the host.
 */
public class AdPlaceholderActivity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        TextView content = new TextView(this);
        // Without ad detail, both texts stay empty.
        if (adDetail != null) {
            title.setText(adDetail.adName);
            content.setText(adDetail.adContent);
        }
        Button close = new Button(this);
        close.setId(R.id.xlx_voice_iv_close);
        close.setText(android.R.string.ok);
        // The listener is read from the manager at tap time, so it is the one the last showVoiceAd
        // stored. onAdClose is called before the page finishes, and is skipped if no listener is
        // set.
        close.setOnClickListener(v -> {
            VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
            if (listener != null) {
                listener.onAdClose();
            }
            finish();
        });
        root.addView(title);
        root.addView(content);
        root.addView(close);
        setContentView(root);
    }
}
