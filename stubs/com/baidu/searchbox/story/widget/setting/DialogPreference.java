// Stand-in for the host's setting framework: a preference that opens a dialog when tapped
// (after android.preference.DialogPreference).
package com.baidu.searchbox.story.widget.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class DialogPreference extends Preference {
    public Dialog mDialog;
    private CharSequence dialogTitle;

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.dialogTitle});
        dialogTitle = a.getText(0);
        a.recycle();
    }

    public CharSequence getDialogTitle() {
        return dialogTitle != null ? dialogTitle : getTitle();
    }

    @Override
    protected void onClick() {
        if (mDialog == null || !mDialog.isShowing()) {
            showDialog(null);
        }
    }

    /** The dialog's content, or null for a dialog with only its title and buttons. */
    public View onCreateDialogView() {
        return null;
    }

    public void onBindDialogView(View view) {
    }

    public void showDialog(Bundle state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(getDialogTitle());
        View content = onCreateDialogView();
        if (content != null) {
            onBindDialogView(content);
            builder.setView(content);
        }
        mDialog = builder.create();
        mDialog.setOnDismissListener(d -> onDialogClosed(false));
        if (state != null) {
            mDialog.onRestoreInstanceState(state);
        }
        mDialog.show();
    }

    /** Told when the dialog closes; this plain dialog has no positive button. */
    public void onDialogClosed(boolean positiveResult) {
    }

    public void onActivityDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
