/*
 * Drives the experience guide page's visible countdown and, when time runs out, ends the page with
 * a result code.
 */
package app.listener;

import android.os.CountDownTimer;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

public class ExperienceGuideCountDownTimer extends CountDownTimer {
    public final SpeechVoiceMultipleRewardExperienceGuideActivity activity;

    public ExperienceGuideCountDownTimer(SpeechVoiceMultipleRewardExperienceGuideActivity speechVoiceMultipleRewardExperienceGuideActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = speechVoiceMultipleRewardExperienceGuideActivity;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        SpeechVoiceMultipleRewardExperienceGuideActivity speechVoiceMultipleRewardExperienceGuideActivity = this.activity;
        // The result is set before finish() so it is delivered with the closing page.
        speechVoiceMultipleRewardExperienceGuideActivity.setResult(274);
        speechVoiceMultipleRewardExperienceGuideActivity.finish();
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // One is added to the whole seconds left so the display rounds up: 2500 ms shows 3 and 999
        // ms shows 1, so a tick never shows 0.
        this.activity.showCountDown(((int) (millisUntilFinished / 1000)) + 1);
    }
}
