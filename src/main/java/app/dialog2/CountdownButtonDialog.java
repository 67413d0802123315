/*
 * Builds in code a white vertical layout with a close mark, the install tips and an install
 * button, and runs an InstallCountDown while the dialog is shown. A button press hands
 * confirmListener this dialog, with the button's generated id as the which argument. showCountdown
 * starts a fresh ButtonCountdownTimer and dismiss stops it; a stop reports onCountdownFinish(true)
 * and the natural end reports false.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * Install prompt shown once the ad's app is downloaded: the tips and a button that counts down
 * and then presses itself. The close mark appears once the countdown is over.
 */
public class CountdownButtonDialog extends BaseDialog2 {

    /** The countdown; a cancel or the natural end both report through onCountdownFinish. */
    public abstract class InstallCountDown extends CountDownTimer {

        public InstallCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public abstract void onCountdownFinish(boolean cancel);

        @Override
        public void onFinish() {
            onCountdownFinish(false);
        }

        /**
         * Cancelling first keeps onFinish from following and reporting a second, false result.
         */
        public void stop() {
            cancel();
            onCountdownFinish(true);
        }
    }

    public static final int COUNTDOWN_SECONDS = 5;

    public final TextView tipsView;
    public final TextView countdownView;
    public final TextView button;
    public final String tickFormat;
    public OnClickListener confirmListener;
    public InstallCountDown countDownTimer;

    public CountdownButtonDialog(Context context, String installTips) {
        super(context, R.style.xlx_voice_dialog);
        tickFormat = context.getString(R.string.xlx_voice_install_countdown);
        // 16 dp in pixels: at density 2.0 this is 32 px, and the button gets 16 px above and
        // below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        countdownView = new TextView(context);
        countdownView.setText("\u00d7");
        countdownView.setGravity(Gravity.END);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tipsView = new TextView(context);
        tipsView.setText(installTips);
        button = new TextView(context);
        // The generated id is what confirmListener receives as its which value.
        button.setId(View.generateViewId());
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setText(R.string.xlx_voice_install);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(CountdownButtonDialog.this, button.getId());
                }
            }
        });
        root.addView(countdownView);
        root.addView(tipsView);
        root.addView(button);
        setContentView(root);
    }

    /** Shows the dialog; the button presses itself after COUNTDOWN_SECONDS. */
    public void showCountdown() {
        show();
        // The old timer is stopped before it is replaced, so two countdowns never run at once; the
        // old one reports onCountdownFinish(true).
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        countdownView.setVisibility(View.GONE);
        // 5 * 1000L gives 5000 ms in all, with a tick every 1000 ms.
        countDownTimer = new ButtonCountdownTimer(this, COUNTDOWN_SECONDS * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // The close mark also ends up here, so any dismissal stops a running countdown before the
        // dialog goes away.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        super.dismiss();
    }
}
