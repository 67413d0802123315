/*
 * Runnable posted by PayRequestCallback on success. It hides the loading view. When the balance
 * and the pay dialog both exist, it stores the balance on the dialog and binds the dialog's
 * half-buy items for the saved position.
 */
package novel.pay;

import android.view.View;

import ad.model.BeanInfo;
import novel.pay.preview.PayPreviewView;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayResultTask implements Runnable {

    public final PayRequestCallback owner;
    public final BeanInfo result;

    public PayResultTask(PayRequestCallback owner, BeanInfo result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Loading is hidden even when nothing gets bound.
        PayPreviewManager.accessLoadingView(owner.manager).setVisibility(View.GONE);
        if (this.result != null && PayPreviewManager.accessPayDialog(owner.manager) != null) {
            PayPreviewView buyView = PayPreviewManager.accessPayDialog(owner.manager);
            BeanInfo result = this.result;
            int position = owner.position;
            // The balance is stored on the view before bindHalfBuyItems fills it for the position
            // saved in PayRequestCallback.
            buyView.halfBuyInfo = result;
            buyView.bindHalfBuyItems(position);
        }
    }
}
