/*
 * On click, switches a pay container to its multi-chapter page. It then fills that page with the
 * container's book and chapter info and its price, option, balance and discount data, and logs the
 * page view.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import tts.TtsClickTracker;

public class PayContainerBuyClickListener implements View.OnClickListener {
    public final PayContainerView containerView;

    public PayContainerBuyClickListener(PayContainerView payContainerView) {
        containerView = payContainerView;
    }

    @Override
    public void onClick(View v) {
        PayContainerView.showMultiPage(containerView);
        PayContainerView.getMultiView(containerView).setBookInfo(PayContainerView.getBookInfo(containerView), PayContainerView.getChapterInfo(containerView));
        PayContainerView.getMultiView(containerView).setPayOptions(PayContainerView.getPriceList(containerView), PayContainerView.getOptionList(containerView), PayContainerView.getBalanceInfo(containerView), PayContainerView.getDiscountInfo(containerView));
        // The page view is tracked only after the page is shown and filled.
        TtsClickTracker.getInstance().showMultiPurchasePage();
    }
}
