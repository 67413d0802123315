/*
 * Handles the quit button on the interactive lottery page. It reports the click with the required
 * draw count. When the task is finished it closes every ad page; otherwise it shows a retention
 * dialog that says how many draws are left.
 */
package app.listener;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meltara.speech.dialog.WebRewardQuitDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class IntroduceQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceQuitClickListener(SpeechVoiceIntroduceWebViewActivity speechVoiceIntroduceWebViewActivity) {
        this.activity = speechVoiceIntroduceWebViewActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEventWithParams("interact_quit_click", Collections.singletonMap("needTimes", this.activity.interactInfo.getNeedTimes()));
        SpeechVoiceIntroduceWebViewActivity speechVoiceIntroduceWebViewActivity = this.activity;
        // A finished task leaves nothing to hold the user for, so all ad pages close through the
        // shared page manager.
        if (speechVoiceIntroduceWebViewActivity.taskFinished) {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
            return;
        }
        WebRewardQuitDialog webRewardQuitDialog = new WebRewardQuitDialog(speechVoiceIntroduceWebViewActivity);
        webRewardQuitDialog.taskType = 2;
        webRewardQuitDialog.confirmText.setText("继续去抽奖");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("只需再抽奖 ");
        // Draws left are the required count minus the draws already made, so with needTimes 5 and
        // drawTimes 2 the message shows 3.
        SpannableString spannableString = new SpannableString(String.valueOf(speechVoiceIntroduceWebViewActivity.interactInfo.getNeedTimes() - speechVoiceIntroduceWebViewActivity.drawTimes));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The red colour and the size from the
        // dimension resource apply to the number only.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, spannableString.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(speechVoiceIntroduceWebViewActivity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, spannableString.length(), 33);
        spannableStringBuilder.append((CharSequence) spannableString);
        spannableStringBuilder.append((CharSequence) " 次，就可获得奖励哦～");
        webRewardQuitDialog.contentText.setText(spannableStringBuilder);
        // Unlike the browse quit dialog, this one gets no dismiss listener and nothing is paused
        // before it shows.
        webRewardQuitDialog.show();
    }
}
