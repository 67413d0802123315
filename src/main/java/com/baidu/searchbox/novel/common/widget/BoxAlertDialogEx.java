package com.baidu.searchbox.novel.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;

/** The host's extended alert dialog. */
public class BoxAlertDialogEx {
    /**
     * Builder of the host's extended alert dialog: it keeps the dialog and the dismiss listener that
     * its buttons tell.
     */
    public static class BuilderEx {
        private final Dialog dialog;
        private DialogInterface.OnDismissListener onDismissListener;

        public BuilderEx(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Returns this for chaining. A later call replaces the listener.
         */
        public BuilderEx setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Null until setOnDismissListener is called.
         */
        public static DialogInterface.OnDismissListener getOnDismissListener(BuilderEx builder) {
            return builder.onDismissListener;
        }

        public static Dialog getDialog(BuilderEx builder) {
            return builder.dialog;
        }
    }
}
