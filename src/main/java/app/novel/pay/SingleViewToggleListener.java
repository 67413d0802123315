/*
 * Flips the single view's auto-buy flag on each click, saves the new value with
 * CommonUtils.setAutoBuyStatus and refreshes the view's auto-buy display. Only a switch to on is
 * recorded with TtsClickTracker. The flag decides whether SinglePayActions.onBuyClick sends 1 or
 * 0.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.catalog.CommonUtils;
import tts.TtsClickTracker;

public class SingleViewToggleListener implements View.OnClickListener {
    public final PaySingleView view;

    public SingleViewToggleListener(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PaySingleView.setAutoBuy(
                view,
                !PaySingleView.isAutoBuy(view)
        );
        CommonUtils.setAutoBuyStatus(PaySingleView.isAutoBuy(view));
        PaySingleView.refreshAutoBuy(view);
        if (PaySingleView.isAutoBuy(view)) {
            TtsClickTracker.getInstance().clickAutoPay();
        }
    }
}
