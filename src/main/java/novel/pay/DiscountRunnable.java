/*
 * Runnable posted with the discount query reply. It hides the loading view and stores the
 * BuyDialogInfo on the pay dialog. It then refreshes the dialog's discount view and, unless the
 * dialog's discountType is 0, selects the reply's selectedIndex.
 */
package novel.pay;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.reader.download.buy.BuyDialogInfo;
import novel.pay.preview.PayMode;
import novel.pay.preview.PayPreviewView;

/**
 * 优惠查询接口返回, 设置页面信息
 */
public class DiscountRunnable implements Runnable {

    public final PayPreviewCallback owner;
    public final BuyDialogInfo discount;

    public DiscountRunnable(PayPreviewCallback owner, BuyDialogInfo discount) {
        this.owner = owner;
        this.discount = discount;
    }

    @Override
    public void run() {
        // Loading is hidden first, so it is also hidden when the reply or the dialog is null and
        // nothing else happens.
        PayPreviewManager.accessLoadingView(owner.manager).setVisibility(View.GONE);
        if (this.discount != null && PayPreviewManager.accessPayDialog(owner.manager) != null) {
            PayPreviewView buyView = PayPreviewManager.accessPayDialog(owner.manager);
            BuyDialogInfo discount = this.discount;
            PayMode mode = PayMode.DISCOUNT;
            buyView.discountInfo = discount;
            if (discount != null) {
                buyView.refreshDiscountView();
                if (buyView.discountType != 0) {
                    buyView.selectDiscount(discount.selectedIndex);
                }
            }
        }
    }
}
