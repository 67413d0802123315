/*
 * A confirmation dialog for giving up a reward, built on BaseTipDialog. initViews finds the
 * give-up and continue views and underlines the give-up text, then bindListeners wires both of
 * them. Give up runs the caller's giveUpListener first and then dismisses. Continue dismisses
 * first and then runs confirmListener, so the two callbacks see the dialog in different states.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import app.ad.action.DebouncedClickListener;

/**
 * 放弃奖励确认弹窗
 */
public class ExitRewardDialog extends BaseTipDialog {

    public TextView giveUpView;
    public TextView continueView;
    public TextView titleView;

    public ExitRewardDialog(Context context, String rewardAmount) {
        super(context, rewardAmount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_multiple_reward_single_quite_tip;
    }

    @Override
    public void bindListeners() {
        // A fixed label set in code; rewardText is not used for it.
        giveUpView.setText("放弃该奖励");
        giveUpView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (giveUpListener != null) {
                    giveUpListener.onClick(v);
                }
                dismiss();
            }
        });

        continueView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void initViews() {
        giveUpView = findViewById(R.id.xlx_voice_tv_exit);
        // setFlags replaces all paint flags with the underline flag alone, so antialiasing has to
        // be switched back on in the next line.
        giveUpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        giveUpView.getPaint().setAntiAlias(true); // 抗锯齿，使下划线更清晰
        TextView titleView = findViewById(R.id.xz_voice_dialog_title);
        TextView titleView1 = findViewById(R.id.xlx_voice_tv_confirm);
        this.titleView = findViewById(R.id.xlx_voice_tv_title);
        continueView = findViewById(R.id.xlx_voice_confirm_click);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
