/*
 * Shows a reward popup whose title names the host app and whose confirm button stops any running
 * countdown and closes the popup. The countDownTimer field is public and is set outside this
 * class. onCreate dims the background behind the window to 0.6.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.dialog2.BaseDialog2;
import app.ad.action.AppUtils;
import app.ad.action.DebouncedClickListener;

public class RewardPopupDialog extends BaseDialog2 {

    public CountDownTimer countDownTimer;
    public TextView rewardView;
    public TextView confirmView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(layoutParams);
    }

    public RewardPopupDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);

        setContentView(R.layout.xlx_voice_dialog_live_video_reward);

        TextView titleView = findViewById(R.id.xlx_voice_tv_title);
        titleView.setText(String.format("恭喜 获得【%s】奖励", AppUtils.getAppName(context)));
        rewardView = findViewById(R.id.xlx_voice_tv_reward);
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Cancelling and clearing the timer first keeps a later tick from rewriting the
                // button text after the click. A null timer is skipped.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Restores the plain label so that no countdown text remains if the dialog is
                // shown again.
                confirmView.setText("我知道了");

                RewardPopupDialog.this.dismiss();
            }
        });
    }

}
