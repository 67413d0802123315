/*
 * A non-cancelable retention dialog whose texts come from a ReadingPageExit; it reports a view
 * event as soon as it is constructed. Confirm reports and closes. Cancel reports, sends an
 * ad-close report for logId, closes, and closes all ad pages. Help reports, asks the reading
 * activity to show its tip, and closes. Help casts the listener field to SpeechVoiceDelegate to
 * reach that activity, so any other implementation would throw ClassCastException.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import delegate.SpeechVoiceDelegate;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.ad.ReportClient;
import app.api.ReportApi;

public class NoviceExitDialog extends BaseDialog2 {

    public NoviceExitListener listener;

    public TextView rewardView;
    public TextView confirmView;
    public TextView cancelView;
    public TextView helpView;

    public NoviceExitDialog(@NonNull Context context, String logId, ReadingPageExit info) {
        super(context, R.style.xlx_voice_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_novice_exits_retain, null));

        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        cancelView = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags leaves only the underline flag set, which is why antialiasing is turned on
        // again right after, here and for helpView.
        cancelView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        cancelView.getPaint().setAntiAlias(true); //抗锯齿，使下划线更清晰
        helpView = findViewById(R.id.xlx_voice_tv_help);
        helpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        helpView.getPaint().setAntiAlias(true); //抗锯齿，使下划线更清晰
        TextView questionTipView = findViewById(R.id.xlx_voice_tv_question_tip);
        TextView contentView = findViewById(R.id.xlx_voice_tv_content);

        // This event is reported at construction, even if the dialog is never shown.
        ReportClient.reportEvent("no_reading_exit_view");
        // With null info, the texts from the layout stay in place.
        if (info != null) {
            // The reward is appended inside 【】 brackets; for example, title "Reward" and
            // defaultReward 5 give "Reward【5】".
            rewardView.setText(info.title + "【"+info.defaultReward+"】");
            questionTipView.setText(info.tip);
            contentView.setText(info.content);
            confirmView.setText(info.button);
            cancelView.setText(info.cancelButton);
        }

        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("to_read_click");
                dismiss();
            }
        });

        //放弃读书
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("give_up_click");

                // The ad-close report for logId is sent before the dialog is dismissed and the ad
                // pages are closed.
                ReportApi.reportAdClose(logId);
                dismiss();
                //关闭所有广告页
                AdPageManager.Holder.INSTANCE.closeAllAdPages();

            }
        });

        //展开提示
        helpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("view_tips_click");
                // Without a listener the click only reports and dismisses. With one, the listener
                // must be a SpeechVoiceDelegate whose activity is non-null.
                if (listener != null) {
                    SpeechVoiceSloganReadActivity activity = ((SpeechVoiceDelegate) listener).activity;
                    activity.showTip(false, true);
                }

                dismiss();
            }
        });
    }

    /**
     * A type with no methods; here it is only used as the source of the SpeechVoiceDelegate cast
     * in the help click.
     */
    public interface NoviceExitListener {
    }
}
