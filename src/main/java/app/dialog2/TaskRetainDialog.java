/*
 * A retention dialog built on BaseTipDialog. initViews finds the views, underlines the exit text
 * and turns on marquee for the confirm text. bindListeners then writes the confirm label around
 * rewardText and wires the two buttons. Exit reports, dismisses, and closes all ad pages. The
 * confirm area reports, dismisses, and then runs confirmListener if one is set. A page-view event
 * is reported from onStart.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.ad.action.TextViewHelper;
import app.ad.action.ToastUtils;
import app.ad.ReportClient;

/**
 * 退出任务时的挽留弹窗
 */
public class TaskRetainDialog extends BaseTipDialog {

    public ImageView iconView;
    public TextView titleView;

    public TextView exitView;
    public View confirmClickView;
    public TextView confirmView;
    public final String logId;

    public TaskRetainDialog(Context context, String rewardAmount, String logId) {
        super(context, rewardAmount);
        // logId is assigned only after the base constructor has run initViews and bindListeners,
        // so it is null during those calls; the exit listener reads it later, at click time.
        this.logId = logId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void bindListeners() {
        // rewardText is set by the base constructor before bindListeners runs. For example,
        // rewardText "5" gives the label "继续领5", with "5" passed as the highlight part in color
        // #FFE556.
        TextViewHelper.setHighlightedText(confirmView, "继续领" + rewardText, rewardText, "#FFE556");

        exitView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("taskretain_quit_click");
                dismiss();
                ToastUtils.showToast(logId);
                AdPageManager.Holder.INSTANCE.closeAllAdPages();
            }
        });

        confirmClickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("taskretain_download_click");
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initViews() {
        exitView = findViewById(R.id.xlx_voice_tv_exit);
        // setFlags keeps only the underline flag, so antialiasing is turned back on in the next
        // line.
        exitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        exitView.getPaint().setAntiAlias(true); // 抗锯齿，使下划线更清晰
        TextView titleView = findViewById(R.id.xlx_voice_tv_dialog_title);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmClickView = findViewById(R.id.xlx_voice_confirm_click);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        iconView = findViewById(R.id.xlx_voice_iv_icon);

        TextViewHelper.enableMarquee(confirmView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every show, so a dialog shown twice reports the page view twice.
        ReportClient.reportEvent("taskretain_page_view");
    }
}
