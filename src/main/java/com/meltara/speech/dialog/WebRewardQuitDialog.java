/*
 * Asks whether to continue a reward task or quit it. initViews looks up the views and attaches
 * click handlers. Each choice reports an event chosen by taskType. Continue then calls the
 * inherited confirmListener and dismisses, while quit dismisses and closes every ad page through
 * AdPageManager. taskType must be set before the first show, because onCreate reads it for the
 * page-view event.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.dialog2.BaseTipDialog;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;
import app.ad.action.TextViewHelper;

public class WebRewardQuitDialog extends BaseTipDialog {

    // 1: 浏览任务, 2: 互动任务
    public int taskType;

    public TextView titleText,contentText,confirmText,exitText,dialogTitleText;
    public ImageView closeIcon,icon;

    public WebRewardQuitDialog(@NonNull Context context) {
        super(context,"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_web_reward_quite_tip;
    }

    @Override
    public void initViews() {

        contentText = findViewById(R.id.xlx_voice_tv_content);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);

        TextViewHelper.enableMarquee(confirmText);

        closeIcon = findViewById(R.id.xlx_voice_iv_close);

        findViewById(R.id.xlx_voice_confirm_click).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Any taskType other than 1 or 2 sends no event, but the listener still runs and
                // the dialog still dismisses.
                if (taskType == 1){
                    ReportClient.reportEvent("browse_taskretain_continue_click");
                }else if (taskType == 2){
                    ReportClient.reportEvent("interact_taskretain_continue_click");
                }
                // confirmListener comes from BaseTipDialog and may be null; dismissing after it
                // means the dialog is still showing while the callback runs.
                if(confirmListener != null){
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });


        exitText = findViewById(R.id.xlx_voice_tv_exit);
        exitText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (taskType == 1){
                    ReportClient.reportEvent("browse_taskretain_quit_click");
                }else if (taskType == 2){
                    ReportClient.reportEvent("interact_taskretain_quit_click");
                }
                // Quitting dismisses this dialog first, then closes all ad pages through the
                // shared AdPageManager instance.
                dismiss();
                AdPageManager.SingletonHolder.INSTANCE.closeAllAdPages();
            }
        });

        closeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The close icon quits the same way as the exit text, but it reports no event.
                dismiss();
                AdPageManager.SingletonHolder.INSTANCE.closeAllAdPages();
            }
        });


        // These views are looked up for callers to fill; no text or listener is set on them here.
        titleText = findViewById(R.id.xlx_voice_tv_title);
        dialogTitleText = findViewById(R.id.xlx_voice_tv_dialog_title);
        icon = findViewById(R.id.xlx_voice_iv_icon);


    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once when the dialog is created, so a taskType assigned after the first show
        // does not change the page-view event.
        if (taskType == 1){
            ReportClient.reportEvent("browse_taskretain_page_view");
        }else if (taskType == 2){
            ReportClient.reportEvent("interact_taskretain_page_view");
        }
    }
}
