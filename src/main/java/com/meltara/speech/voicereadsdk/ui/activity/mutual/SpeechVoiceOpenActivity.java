package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.Collections;

import app.ad.action.TipTextHelper;
import app.ad.flow.Playable;
import app.ad.flow.PlaySequence;
import app.dialog2.OpenRedPackageExitDialog;
import app.voice.ui.ReadingVoicePresenter;
import listener.StepListener;

/**
 * The voice ad page that opens with a tap (slogan type 4): the tap has the server check the
 * reading, the slogan is read to the user, the reward is asked for and the ad's next page opens.
 */
public class SpeechVoiceOpenActivity extends SpeechVoiceSloganReadActivity {
    /** Reads the ad aloud and checks the user's reading; null until the page has its voice views. */
    public ReadingVoicePresenter voicePresenter;
    /** Hears the taps on the page's microphone: a tap starts reading aloud to open. */
    public XlxVoiceCustomVoiceImage.OnRecordListener recordHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout that the superclass set. tipView and voiceImage are looked up again
        // so they point at this layout's views.
        setContentView(R.layout.xlx_voice_activity_slogan_open);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        XfermodeTextView content = findViewById(R.id.xlx_voice_tv_content);
        content.setText(adDetail.adContent);
        tipView = findViewById(R.id.xlx_voice_tv_voice_tip);
        TipTextHelper.applyTipText(tipView, adDetail, "tip_waiting");
        voiceImage = findViewById(R.id.xlx_voice_iv_voice);
        // Close goes through onBackPressed, so it also asks first.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> onBackPressed());
        voicePresenter = new ReadingVoicePresenter(adDetail, voiceImage, tipView, content,
                findViewById(R.id.xlx_voice_tv_verify_hint), (GestureGuideView) findViewById(R.id.xlx_voice_layout_gesture));
        // When the presenter's step completes, the reward is asked for. next is not called, so the
        // sequence ends here and the reward request opens the next page.
        voicePresenter.listener = new StepListener() {
            @Override
            public void onStepStart() {
            }

            @Override
            public void onStepComplete(Playable.Callback next) {
                requestReward();
            }
        };
        // This sequence holds only the presenter; it shares the page config.
        PlaySequence sequence = new PlaySequence();
        sequence.state.config = pageConfig;
        sequence.items = Collections.singletonList(voicePresenter);
        sequence.next();
        // Read after the presenter is built and the sequence has started, so it gets any record
        // listener set on the voice image by then.
        recordHelper = voiceImage.recordListener;
    }

    /** Back asks first whether to give the ad up or open it. */
    @Override
    public void onBackPressed() {
        // The second argument is passed as null; the page is reached through the listener set
        // next.
        OpenRedPackageExitDialog dialog = new OpenRedPackageExitDialog(this, null, adDetail.logId);
        dialog.listener = new OpenActivityCallback(this);
        dialog.show();
    }
}
