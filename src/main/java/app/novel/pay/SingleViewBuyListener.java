/*
 * On every click, submits the single view's purchase through PaySingleView.submitPurchase, then
 * records a discount-page click with TtsClickTracker.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import tts.TtsClickTracker;

public class SingleViewBuyListener implements View.OnClickListener {
    public final PaySingleView view;

    public SingleViewBuyListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.submitPurchase(view);
        TtsClickTracker.getInstance().clickDiscountPage();
    }
}
