/*
 * Routes single-chapter purchase results back to the pay view. Errors and status updates go to its
 * handlers, and a result records the chapter with PayManager and notifies the view.
 */
package app.novel.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.reader.download.buy.PrivilegeInfo;
import novel.pay.PayResultListener;
import novel.pay.PayManager;

public class PaySingleCallback implements PayResultListener {
    public final PaySingleView payView;

    public PaySingleCallback(PaySingleView paySingleView) {
        payView = paySingleView;
    }

    @Override
    public void onError() {
        PaySingleView.handleError(payView);
    }

    @Override
    public void onBuyStatus(int code) {
        // The status code is not passed on.
        PaySingleView.handleBuyStatus(payView);
    }

    /**
     * The privilege info is ignored.
     */
    @Override
    public void onBuyResult(PrivilegeInfo privilegeInfo) {
        PayManager.getInstance().payType = 3;
        PayManager.getInstance().setChapter(PaySingleView.getBookInfo(payView), "", PaySingleView.getChapterId(payView));
        PaySingleView.notifyPayResult(payView, false, "chapter_purchase");
    }
}
