/*
 * Dialog button listener that finishes the given activity unless the source is exactly "reader".
 * For the reader source the click does nothing more.
 */
package app.novel.catalog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final String source;
    public final Activity activity;

    public ExitDialogListener(String source, Activity activity) {
        this.source = source;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // TextUtils.equals treats a null source as different from "reader", so a null source also
        // finishes the activity.
        if (!TextUtils.equals(this.source, "reader")) {
            this.activity.finish();
        }
    }
}
