/*
 * Drives the install button of a CountdownButtonDialog from a countdown. Each tick writes the
 * remaining whole seconds through the dialog's tickFormat. The finish callback resets the button
 * and, unless cancelled, fires the dialog's confirm listener.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;

//倒计时回调
public class ButtonCountdownTimer extends CountdownButtonDialog.InstallCountDown {

    public final CountdownButtonDialog dialog;

    public ButtonCountdownTimer(CountdownButtonDialog dialog, long millisInFuture, long countDownInterval) {
        // InstallCountDown is an inner class of CountdownButtonDialog, so its outer instance has
        // to be supplied through this qualified super call.
        dialog.super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onCountdownFinish(boolean cancel) {
        dialog.countDownTimer = null;
        dialog.countdownView.setVisibility(View.VISIBLE);
        dialog.button.setText("去安装");
        if (!cancel) {
            DialogInterface.OnClickListener clickListener = dialog.confirmListener;
            if (clickListener != null) {
                clickListener.onClick(dialog, dialog.button.getId());
            }
        }
    }

    @Override
    public void onTick(long l) {
        // Rounds up: 2500 ms left gives 2500/1000+1 = 3, and 999 ms gives 1, so the label never
        // reads 0 while ticking.
        dialog.button.setText(String.format(dialog.tickFormat, (l / 1000 + 1)));
    }
}
