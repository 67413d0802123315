/*
 * Passes a dialog button click to a plain View.OnClickListener with the same view; a null listener
 * turns the click into a no-op.
 */
package ui.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

/**
 * 该类内容：为点击事件提供转接功能，接收dialogbutton点击
 */
public final class DialogButtonClickRelay implements BdDialog.OnButtonClickListener {

    public final View.OnClickListener listener;

    public DialogButtonClickRelay(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
