/*
 * Carries out the single-chapter pay view's actions, each reading PaySingleView's state through
 * static accessors. onBuyClick requests buy info keyed by the view's book id, and its answer
 * returns through SinglePurchaseCallback; onChargeClick requests bean products, whose answer
 * returns through SingleBuyCallback.
 */
package app.novel.pay;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import novel.pay.preview.PayDialogListener;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BeanPriceRequest;
import novel.pay.PayManager;
import novel.util2.ApiTask;

public class SinglePayActions implements PayDialogListener {
    public final PaySingleView view;

    public SinglePayActions(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onBuyClick() {
        // Without book info there is no chapter to resolve, so no request is sent.
        if (PaySingleView.getBookInfo(view) != null) {
            String extra = NovelUtility.getJsonField(PaySingleView.getBookInfo(view).extraInfo, "cid");
            if (TextUtils.isEmpty(extra) && PaySingleView.getBookInfo(view).chapterInfo != null) {
                extra = PaySingleView.getBookInfo(view).chapterInfo.cid;
            }
            // The auto-buy flag is sent as 1 when on and 0 when off; SingleViewToggleListener
            // flips it.
            PayManager.getInstance().requestBuyBook(view.getContext(), PaySingleView.getBookId(view), extra, PaySingleView.isAutoBuy(view) ? 1 : 0, new SinglePurchaseCallback(this));
        }
    }

    @Override
    public void onChargeClick() {
        // The amount is defaultBeans unless the preview's half-buy panel is shown with a nonzero
        // selection. With default 100 and 500 selected it is 500; with 0 selected it stays 100.
        int price = PaySingleView.getPriceInfo(view).defaultBeans;
        if (PaySingleView.getPreviewView(view) != null && PaySingleView.getPreviewView(view).halfBuyShown
                && PaySingleView.getPreviewView(view).getSelectedBeanValue() != 0) {
            price = PaySingleView.getPreviewView(view).getSelectedBeanValue();
        }
        ApiTask beanTask = new BeanPriceRequest(price);
        beanTask.callback = new SingleBuyCallback(this, price);
        beanTask.execute();
    }

    @Override
    public void onBuyAllChapters(int index) {

    }

    @Override
    public void onBuySingleChapter(int index) {

    }

    @Override
    public void onRequestBuyChapter(int index) {

    }
}
