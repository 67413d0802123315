/*
 * Handles clicks in the multi-chapter pay view: each of five option cells selects its index, and
 * the submit button buys the chosen amount. On submit, the amount comes from the selected item or,
 * failing that, the selected count. It goes to a plain buy when affordable and to a
 * recharge-and-buy otherwise, each with its own tracking label.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import novel.voice.ReaderState;
import novel.voice.VoiceController;
import tts.TtsClickTracker;

public class PayMultiClickListener implements View.OnClickListener {
    public final PayMultiView payView;

    public PayMultiClickListener(PayMultiView payMultiView) {
        payView = payMultiView;
    }

    @Override
    public void onClick(View v) {
        // Cells are matched by identity to indices 0 through 4. Clicks on any other view do
        // nothing.
        if (v == PayMultiView.getCellZeroLayout(payView)) {
            PayMultiView.applyChapterSelectionOf(payView, 0, false);
        } else if (v == PayMultiView.getCellOneLayout(payView)) {
            PayMultiView.applyChapterSelectionOf(payView, 1, false);
        } else if (v == PayMultiView.getCellTwoLayout(payView)) {
            PayMultiView.applyChapterSelectionOf(payView, 2, false);
        } else if (v == PayMultiView.getCellThreeLayout(payView)) {
            PayMultiView.applyChapterSelectionOf(payView, 3, false);
        } else if (v == PayMultiView.getCellFourLayout(payView)) {
            PayMultiView.applyChapterSelectionOf(payView, 4, false);
        } else if (v == PayMultiView.getSubmitButton(payView)) {
            // Voice state is saved on every submit, even when nothing ends up bought.
            VoiceController.getInstance().saveState();
            boolean vipTab = false;
            // -1 means no amount. With no selected item and a zero count, nothing is bought.
            int purchasePrice = -1;
            if (PayMultiView.getSelectedItem(payView) != null) {
                purchasePrice = PayMultiView.getSelectedItem(payView).chapterInfo;
                vipTab = PayMultiView.getSelectedItem(payView).affordable == 1;
            } else if (PayMultiView.getSelectedCount(payView) > 0) {
                // Example: 5 selected chapters with a balance allowing 3 gives false, so
                // onRechargeMultiBuy(5) runs. A null balance also gives false.
                vipTab = PayMultiView.getBalanceInfo(payView) != null && PayMultiView.getSelectedCount(payView) <= PayMultiView.getBalanceInfo(payView).affordableCount;
                purchasePrice = PayMultiView.getSelectedCount(payView);
            }
            // This only chooses the tracking label suffix.
            boolean isVipUser = ReaderState.getInstance().hasChapterContent();
            if (purchasePrice > 0) {
                // An affordable choice shows the loading view and buys. Otherwise it charges and
                // buys with no loading view.
                if (vipTab) {
                    PayMultiView.getLoadingView(payView).setMsg(R.string.novel_pay_preview_loading_text);
                    PayMultiView.getLoadingView(payView).setVisibility(View.VISIBLE);
                    PayMultiView.getActiveHelper(payView).onMultiBuy(purchasePrice);
                    TtsClickTracker.getInstance().clickMultiPurchase(isVipUser ? "buy_chapters_vip" : "buy_chapters");
                } else {
                    PayMultiView.getActiveHelper(payView).onRechargeMultiBuy(purchasePrice);
                    TtsClickTracker.getInstance().clickMultiPurchase(isVipUser ? "charge_buy_vip" : "charge_buy");
                }
            }
        }
    }
}
