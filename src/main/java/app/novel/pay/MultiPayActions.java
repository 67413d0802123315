/*
 * Carries out the multi-chapter pay view's actions. Each action reads PayMultiView's state through
 * static accessors and starts a request through PayManager or BeanPriceRequest. The callback it
 * passes holds this object, so the Runnable posted with the answer can reach the view again.
 * onMultiBuy also registers this object as PayManager's listener, so onError, onBuyStatus and
 * onBuyResult report the end of that purchase, and each of them hides the loading view.
 */
package app.novel.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;

import novel.pay.preview.PayDialogListener;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BeanPriceRequest;
import novel.pay.PayManager;
import novel.pay.PayResultListener;
import novel.util.NovelUtil;
import app.reader.download.buy.PrivilegeInfo;
import novel.util2.ApiTask;

/**
 * Pay actions for the multi view. Each action takes the chapter id from extraInfo "cid" and falls
 * back to the default chapter's cid. The answer of its buy comes back here.
 */
public class MultiPayActions implements PayDialogListener, PayResultListener {
    public final PayMultiView view;

    public MultiPayActions(PayMultiView view) {
        this.view = view;
    }

    /** The page was bound: the server's buy answer for the chapter lists its options. */
    @Override
    public void onBind() {
        onBuyClick();
    }

    /** The top-up panel opened: the bean products for the beans to charge. */
    @Override
    public void onRequestBalance() {
        onChargeClick();
    }

    @Override
    public void onBuyClick() {
        String extra = NovelUtility.getJsonField(PayMultiView.getPayData(view).extraInfo, "cid");
        if (TextUtils.isEmpty(extra) && PayMultiView.getPayData(view).chapterInfo != null) {
            extra = PayMultiView.getPayData(view).chapterInfo.cid;
        }
        // The request is keyed by the view's timestamp. Its BuyInfo answer goes through
        // MultiBuyCallback to PayMultiViewResultTask, whose setData supplies the maxCount that
        // BeanCountWatcher checks.
        PayManager.getInstance().requestBuyBook(view.getContext(), PayMultiView.getTimestamp(view), extra, 0, new MultiBuyCallback(this));
    }

    @Override
    public void onChargeClick() {
        // The amount to top up is needBeans when positive, else defaultBeans. With defaultBeans
        // 100, needBeans 30 gives 30, and needBeans 0 gives 100.
        int price = PayMultiView.getCallback(view).defaultBeans;
        int needBeans = view.getNeedChargeBeans();
        if (needBeans > 0) {
            price = needBeans;
        }
        ApiTask beanTask = new BeanPriceRequest(price);
        // The callback is attached before execute so the answer is delivered. It also keeps the
        // amount so MultiBuyResultTask can rebind the half-buy items with it.
        beanTask.callback = new MultiPurchaseCallback(this, price);
        beanTask.execute();
    }

    @Override
    public void onRechargeMultiBuy(int index) {
        // The autobuy flag is applied before the null check, so it is set even when there is no
        // pay data.
        PayMultiView.applyAutobuyFlagOf(view, "all");
        if (PayMultiView.getPayData(view) != null) {
            String extra = NovelUtility.getJsonField(PayMultiView.getPayData(view).extraInfo, "cid");
            if (TextUtils.isEmpty(extra) && PayMultiView.getPayData(view).chapterInfo != null) {
                extra = PayMultiView.getPayData(view).chapterInfo.cid;
            }
            // No request is sent here. The PayManager singleton's payType, chapterInfo, source,
            // chapterId (given the view's timestamp) and chapterIndex are filled in before the
            // half-buy sheet opens.
            PayManager.getInstance().payType = 1;
            PayManager mgr = PayManager.getInstance();
            long timestamp = PayMultiView.getTimestamp(view);
            mgr.chapterInfo = PayMultiView.getPayData(view);
            mgr.source = "chapter";
            mgr.chapterId = timestamp;
            mgr.chapterIndex = index;
            PayMultiView.showHalfBuyOf(view, false, "multi_purchase");
        }
    }

    @Override
    public void onMultiBuy(int index) {
        PayMultiView.applyAutobuyFlagOf(view, "all");
        // The listener is registered before the null check and before buyChapter, so results of
        // that buy come back to onError, onBuyStatus and onBuyResult here.
        PayManager.getInstance().listener = this;
        if (PayMultiView.getPayData(view) != null) {
            String extra = NovelUtility.getJsonField(PayMultiView.getPayData(view).extraInfo, "cid");
            if (TextUtils.isEmpty(extra) && PayMultiView.getPayData(view).chapterInfo != null) {
                extra = PayMultiView.getPayData(view).chapterInfo.cid;
            }
            PayManager.getInstance().buyChapter(view.getContext(), PayMultiView.getTimestamp(view), extra, PayMultiView.getPayData(view), index, 0);
        }
    }

    @Override
    public void onRequestBuyChapter(int index) {
        if (PayMultiView.getPayData(view) != null) {
            String extra = NovelUtility.getJsonField(PayMultiView.getPayData(view).extraInfo, "cid");
            if (TextUtils.isEmpty(extra) && PayMultiView.getPayData(view).chapterInfo != null) {
                extra = PayMultiView.getPayData(view).chapterInfo.cid;
            }
            // index is passed through as the chapter count; BeanCountWatcher calls
            // onRequestBuyChapter on its active helper with the typed count. The BuyDialogInfo
            // answer reaches MultiChargeResultTask through MultiChargeCallback.
            PayManager.getInstance().requestBuyChapter(view.getContext(), PayMultiView.getTimestamp(view), extra, 0, index, new MultiChargeCallback(this));
        }
    }

    @Override
    public void onError() {
        // Shows the buy-failed string resource, then hides the loading view, which must not be
        // null here.
        NovelUtil.showMiddleToast(view.getContext().getResources().getString(R.string.novel_pay_preview_buy_failed));
        PayMultiView.getLoadingView(view).setVisibility(View.GONE);
    }

    /** Paid (a paid wallet answer): the loading ends. */
    @Override
    public void onBuyStatus(int status) {
        // status is not read, so any status only ends the loading.
        PayMultiView.getLoadingView(view).setVisibility(View.GONE);
    }

    /** The order's result without a paid wallet answer: not bought. */
    @Override
    public void onBuyResult(PrivilegeInfo info) {
        onError();
    }
}
