/*
 * Shows a full-width, non-cancelable reward completion dialog whose confirm button shows a
 * countdown and closes the dialog. The constructor sets the layout, binds views in initViews and
 * applies a scale window animation. onCreate reports a view event and the confirm click reports a
 * click event, both only while keepOpen is false.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.dialog2.ThemedDialog;
import app.ad.ReportClient;
import app.ad.action.DebouncedClickListener;

/**
 * 多倍激励完成弹窗
 */
public class MultipleRewardCompleteDialog extends ThemedDialog {

    public TextView rewardView;
    public TextView confirmView;

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Rounds the remaining time to whole seconds. For example, 4600 ms gives 4.6 and then 5,
        // so the button reads 知道了(5).
        confirmView.setText("知道了(" + Math.round(millisUntilFinished / 1000f) + ")");
    }

    public final void initViews() {
        setCancelable(false);

        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        TextView dialogTitleView = findViewById(R.id.xz_voice_dialog_title);

        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!keepOpen) {
                    ReportClient.reportEvent("experiencereward_page_click");
                }
                // Closing happens on every click; only the report depends on keepOpen.
                closeDialog();
            }
        });
    }

    public MultipleRewardCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete_normal);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.xlx_voice_scale_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!keepOpen) {
            ReportClient.reportEvent("experiencereward_page_view");
        }
    }

    @Override
    public void show() {
        try {
            // The width is set after super.show() so that it applies to the shown window. Any
            // error from showing or resizing is caught and ignored, which leaves the dialog
            // unshown or at its default width.
            super.show();
            //设置宽度通栏
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable ignored) {

        }
    }
}
