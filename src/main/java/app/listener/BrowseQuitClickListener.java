/*
 * Handles the quit button on the browse-for-reward page. While a reward is still pending and the
 * browse task is on, it shows a retention dialog that gives the whole seconds left, instead of
 * closing the page. The dismiss listener is attached before the dialog shows, and the pause calls
 * run after it shows. Together they stop the timers while the dialog is up and resume them when it
 * goes.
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
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class BrowseQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseQuitClickListener(SpeechVoiceBrowseWebViewActivity speechVoiceBrowseWebViewActivity) {
        this.activity = speechVoiceBrowseWebViewActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("browse_quit_click");
        SpeechVoiceBrowseWebViewActivity speechVoiceBrowseWebViewActivity = this.activity;
        // A nonzero reward status, or a disabled browse task, leaves nothing to keep the user for,
        // so every ad page closes at once.
        if (speechVoiceBrowseWebViewActivity.rewardStatus != 0 || !speechVoiceBrowseWebViewActivity.browseTaskEnabled) {
            AdPageManager.Holder.INSTANCE.closeAllAdPages();
            return;
        }
        WebRewardQuitDialog webRewardQuitDialog = new WebRewardQuitDialog(speechVoiceBrowseWebViewActivity);
        webRewardQuitDialog.taskType = 1;
        // Remaining milliseconds become whole seconds rounded up, so 4001 ms shows as 5 and 0 ms
        // as 0. The same string fills both the button text and the message.
        String valueOf = String.valueOf(BigDecimal.valueOf(speechVoiceBrowseWebViewActivity.remainingMillis).divide(BigDecimal.valueOf(1000L), 0, RoundingMode.CEILING).intValue());
        webRewardQuitDialog.confirmText.setText(String.format("继续浏览%s秒", valueOf));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("只需再浏览 ");
        SpannableString spannableString = new SpannableString(valueOf);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the colour and size spans cover only
        // the number, so the text around it keeps its default style.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, spannableString.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(speechVoiceBrowseWebViewActivity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, spannableString.length(), 33);
        spannableStringBuilder.append((CharSequence) spannableString);
        spannableStringBuilder.append((CharSequence) " 秒，就可以获得奖励啦～");
        webRewardQuitDialog.contentText.setText(spannableStringBuilder);
        webRewardQuitDialog.setOnDismissListener(new BrowseDismissListener(speechVoiceBrowseWebViewActivity));
        webRewardQuitDialog.show();
        // Each pause call's return value is stored, so the dismiss listener later resumes only
        // what was really paused.
        speechVoiceBrowseWebViewActivity.countDownPaused = speechVoiceBrowseWebViewActivity.pauseCountDown();
        speechVoiceBrowseWebViewActivity.progressPaused = speechVoiceBrowseWebViewActivity.pauseProgress();
    }
}
