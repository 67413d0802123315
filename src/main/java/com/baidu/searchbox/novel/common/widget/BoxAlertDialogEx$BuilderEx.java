package com.baidu.searchbox.novel.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Builder of the host's extended alert dialog: it keeps the dialog and the dismiss listener that
 * its buttons tell.
 */
public class BoxAlertDialogEx$BuilderEx {
    private final Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;

    public BoxAlertDialogEx$BuilderEx(Dialog dialog) {
        this.dialog = dialog;
    }

    public BoxAlertDialogEx$BuilderEx setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public static DialogInterface.OnDismissListener getOnDismissListener(BoxAlertDialogEx$BuilderEx builder) {
        return builder.onDismissListener;
    }

    public static Dialog getDialog(BoxAlertDialogEx$BuilderEx builder) {
        return builder.dialog;
    }
}
