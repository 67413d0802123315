package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.reader.download.buy.PayTarget;
import app.reader.download.buy.NovelBonusModel;
import tts.TtsClickTracker;

/**
 * Opens the discount view for the selected item's pay target, falling back to the balance info's
 * target. If neither has one, the click does nothing.
 */
public class MultiViewPayListener implements View.OnClickListener {
    public final PayMultiView view;

    public MultiViewPayListener(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PayTarget target = null;
        if (PayMultiView.getSelectedItem(view) != null) {
            target = PayMultiView.getSelectedItem(view).payTarget;
        } else if (PayMultiView.getBalanceInfo(view) != null) {
            target = PayMultiView.getBalanceInfo(view).payTarget;
        }
        if (target != null) {
            NovelBonusModel.PurchaseInfo info = new NovelBonusModel.PurchaseInfo();
            info.payTarget = target;
            PayMultiView.passFlag(view, true);
            PayMultiView.showDiscountOf(view, info);
            TtsClickTracker.getInstance().clickMultiPurchaseDetail();
        }
    }
}
