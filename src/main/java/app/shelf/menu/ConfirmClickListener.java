/*
 * Forwards a click on any dialog button, whatever its which value, to the static
 * FennoVexEditActivity.onDialogConfirmed hook, passing the activity this listener was built with.
 */
package app.shelf.menu;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final FennoVexEditActivity activity;

    public ConfirmClickListener(FennoVexEditActivity fennoVexEditActivity) {
        this.activity = fennoVexEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        FennoVexEditActivity.onDialogConfirmed(activity);

    }
}
