/*
 * Shows the multiple-reward landing activity's guide dialog whenever the dialog this listener is
 * attached to is dismissed, so the guide follows that dialog.
 */
package app.listener;

import android.content.DialogInterface;

import com.meltara.speech.page.MultipleRewardLandingActivity;

public class PresenterDismissListener implements DialogInterface.OnDismissListener {

    public final MultipleRewardLandingActivity presenter;

    public PresenterDismissListener(MultipleRewardLandingActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.showGuideDialog();
    }
}
