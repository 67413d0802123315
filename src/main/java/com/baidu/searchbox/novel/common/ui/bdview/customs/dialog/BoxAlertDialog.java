/*
 * Alert dialog whose Builder narrows each setter's return type to Builder. Chained calls therefore
 * keep this Builder's type and can end in show(boolean). That method sets whether back presses and
 * outside taps close the dialog, then builds and shows it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The novel UI's alert dialog, built through its Builder.
 */
public class BoxAlertDialog extends AlertDialog {

    protected BoxAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Each override calls the platform setter and returns this as Builder; without it, a chain
         * would drop to the platform type and lose show(boolean).
         */
        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        /** Creates and shows the dialog; cancelable says whether back and outside taps close it. */
        public AlertDialog show(boolean cancelable) {
            // This must run before show, because the builder applies cancelability when it creates
            // the dialog; setting it afterwards would not change the dialog already shown.
            setCancelable(cancelable);
            return show();
        }
    }
}
