/*
 * A retention dialog filled from a ClickPageExitAlter; unlike NoviceExitDialog, it does not call
 * setCancelable(false). It reports a view event at construction. Confirm reports and closes; when
 * a listener is set, it then turns off the presenter's autoRecord and triggers the record click on
 * the activity reached through that listener. Give up reports, closes, sends an ad-close report
 * for logId, and closes all ad pages.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ClickPageExitAlter;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.OpenActivityCallback;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.ad.ReportClient;
import app.api.ReportApi;
import app.voice.ui.ReadingVoicePresenter;

public class OpenRedPackageExitDialog extends BaseDialog2 {
    public OpenPageExitListener listener;

    public OpenRedPackageExitDialog(@NonNull Context context, ClickPageExitAlter clickPageExitAlter, String logId) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_open_red_package_exit_tip);

        TextView xz_voice_dialog_title = findViewById(R.id.xz_voice_dialog_title);
        TextView xlx_voice_tv_content = findViewById(R.id.xlx_voice_tv_content);
        TextView xlx_voice_tv_tip = findViewById(R.id.xlx_voice_tv_tip);
        TextView xlx_voice_tv_confirm = findViewById(R.id.xlx_voice_tv_confirm);

        TextView xlx_voice_tv_cancel = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags keeps only the underline flag, so the next line turns antialiasing back on.
        xlx_voice_tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        xlx_voice_tv_cancel.getPaint().setAntiAlias(true); //抗锯齿，使下划线更清晰

        ReportClient.reportEvent("no_reading_exit_view");
        // The first failure, such as a null clickPageExitAlter, skips the remaining setText calls,
        // and those views keep their layout text.
        try {
            xz_voice_dialog_title.setText(clickPageExitAlter.getTitle());
            xlx_voice_tv_content.setText(clickPageExitAlter.getMessage());
            xlx_voice_tv_tip.setText(clickPageExitAlter.getTip());
            xlx_voice_tv_confirm.setText(clickPageExitAlter.getButton());
            xlx_voice_tv_cancel.setText(clickPageExitAlter.getGiveTip());
        } catch (Throwable throwable) {
            //ignore
        }


        xlx_voice_tv_confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("to_read_click");
                dismiss();
                // The listener must be an OpenActivityCallback. The activity is reached through
                // its outerHolder, and the activity's recordHelper must be non-null.
                if (listener != null) {
                    SpeechVoiceOpenActivity activity = ((OpenActivityCallback) listener).outerHolder.activity;
                    ReadingVoicePresenter presenter = activity.voicePresenter;
                    // A null presenter is skipped, but onRecordClick still runs. When the
                    // presenter is present, autoRecord is already false by the time onRecordClick
                    // runs.
                    if (presenter != null) {
                        presenter.autoRecord = false;
                    }
                    activity.recordHelper.onRecordClick();
                }
            }
        });

        //放弃读书
        xlx_voice_tv_cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("give_up_click");
                dismiss();


                // The ad-close report for logId goes out after dismissing and before all ad pages
                // are closed.
                ReportApi.reportAdClose(logId);

                //关闭所有广告页
                AdPageManager.Holder.INSTANCE.closeAllAdPages();
            }
        });
    }

    public interface OpenPageExitListener {
    }
}
