/*
 * Forwards a click to the builder's dismiss listener, passing the builder's dialog. Both are read
 * at click time, so a listener set after construction is still used. With no listener set, the
 * click does nothing.
 */
package galvenor;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx;

public class AlertDismissClickListener implements View.OnClickListener {
    public final BoxAlertDialogEx.BuilderEx builder;

    public AlertDismissClickListener(BoxAlertDialogEx.BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        if (BoxAlertDialogEx.BuilderEx.getOnDismissListener(this.builder) != null) {
            BoxAlertDialogEx.BuilderEx.getOnDismissListener(this.builder).onDismiss(BoxAlertDialogEx.BuilderEx.getDialog(this.builder));
        }
    }
}
