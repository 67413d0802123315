/*
 * The selected item takes priority: when it is non-null, only its discount is converted, even if
 * toDiscountInfo returns null, and the balance detail is not tried. On a match, passFlag is set to
 * true before showDiscountOf, and the click is recorded with TtsClickTracker last.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import novel.pay.preview.PayPreviewView;
import app.reader.download.buy.NovelBonusModel;
import tts.TtsClickTracker;

/**
 * Opens the discount view for the selected item's price breakdown, falling back to the balance
 * info's. If neither has one, the click does nothing.
 */
public class MultiViewPayListener implements View.OnClickListener {
    public final PayMultiView view;

    public MultiViewPayListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NovelBonusModel.DiscountInfo target = null;
        if (PayMultiView.getSelectedItem(view) != null) {
            target = PayPreviewView.toDiscountInfo(PayMultiView.getSelectedItem(view).discount);
        } else if (PayMultiView.getBalanceInfo(view) != null) {
            target = PayPreviewView.toDiscountInfo(PayMultiView.getBalanceInfo(view).detail);
        }
        if (target != null) {
            // A fresh PurchaseInfo is built on every click and carries only the chosen discount
            // info.
            NovelBonusModel.PurchaseInfo info = new NovelBonusModel.PurchaseInfo();
            info.discountInfo = target;
            PayMultiView.passFlag(view, true);
            PayMultiView.showDiscountOf(view, info);
            TtsClickTracker.getInstance().clickMultiPurchaseDetail();
        }
    }
}
