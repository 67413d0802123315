/*
 * Forwards a dialog's dismissal, with the same dialog, to the wrapped listener; a null listener
 * makes the dismissal a no-op.
 */
package ui.dialog;

import android.content.DialogInterface;

/**
 * 该类内容：对象消失监听转接类
 */
public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {

    public final DialogInterface.OnDismissListener listener;

    public DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
