package com.baidu.searchbox.novel.reader.tts.widget.pay;

import com.example.novelaarmerge.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.novel.pay.PaySingleCallback;
import app.novel.pay.PaySingleViewClickDelegate;
import app.novel.pay.PaySuccessRunnable;
import app.novel.pay.SingleBuyFailedTask;
import app.novel.pay.SinglePayActions;
import app.novel.pay.SingleViewBuyListener;
import app.novel.pay.SingleViewToggleListener;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.reader.download.buy.BuyInfo;
import app.reader.download.buy.NovelBonusModel;
import model.BookInfo;
import novel.pay.PayManager;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayMode;
import novel.pay.preview.PayPreviewView;
import novel.util.NovelUtil;

/**
 * Single-chapter purchase panel: the price and balance of the buy info answer, the auto-buy
 * switch, the buy (or top-up) button and a loading view. The sibling of PayMultiView; its
 * listeners reach its state through the static accessors.
 */
public class PaySingleView extends LinearLayout {
    public BookInfo bookInfo;
    public NovelBonusModel.PurchaseInfo priceInfo;
    public long bookId;
    public long chapterId;
    public boolean autoBuy;
    /** Beans the balance falls short of the price by, per the buy info answer; 0 buys directly. */
    public int chargeBeans;
    public View.OnClickListener clickListener;
    public final PayPreviewView previewView;
    public final PayDialogListener actions;
    public final TextView priceView;
    public final TextView balanceView;
    public final Button buyButton;
    public final CheckBox autoBuyBox;
    public final ProgressBar loadingView;

    public PaySingleView(Context context) {
        this(context, null);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The switch starts from the global auto-buy setting, and the check box below is set to
        // match it.
        autoBuy = CommonUtils.isAutoBuyEnabled();
        actions = new SinglePayActions(this);
        // The preview takes the actions object, so actions must be built first.
        previewView = new PayPreviewView(context, this, actions);
        // The buy info answer binds into the preview's multi-buy panel, so the panel is built here;
        // this page shows the answer itself, and the preview shows the top-up.
        previewView.inflateLayout(PayMode.MUTIBUY);
        // The panel stays built for the answer to bind into, but it is never shown on this page.
        previewView.mutiBuyView.setVisibility(View.GONE);
        priceView = new TextView(context);
        priceView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        balanceView = new TextView(context);
        balanceView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        autoBuyBox = new CheckBox(context);
        autoBuyBox.setText(R.string.novel_pay_preview_autobuy_tip_new);
        autoBuyBox.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        autoBuyBox.setChecked(autoBuy);
        autoBuyBox.setOnClickListener(new SingleViewToggleListener(this));
        buyButton = new Button(context);
        buyButton.setText(R.string.novel_pay_preview_chapter_pay);
        buyButton.setOnClickListener(new SingleViewBuyListener(this));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(priceView);
        addView(balanceView);
        addView(autoBuyBox);
        addView(buyButton);
        addView(loadingView);
        // Goes through super because the override below only stores listeners. This delegate stays
        // the view's own click listener and reaches the caller's listener through
        // getClickListener.
        super.setOnClickListener(new PaySingleViewClickDelegate(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** Shows the given book's chapter and its price. */
    public void updateBookInfo(BookInfo info, NovelBonusModel.PurchaseInfo price) {
        // Only stores the two values; no view is redrawn here, and bookId and chapterId keep their
        // own values.
        bookInfo = info;
        priceInfo = price;
    }

    public static PayPreviewView getPreviewView(PaySingleView view) {
        return view.previewView;
    }

    public static BookInfo getBookInfo(PaySingleView view) {
        return view.bookInfo;
    }

    public static NovelBonusModel.PurchaseInfo getPriceInfo(PaySingleView view) {
        return view.priceInfo;
    }

    public static long getBookId(PaySingleView view) {
        return view.bookId;
    }

    public static long getChapterId(PaySingleView view) {
        return view.chapterId;
    }

    public static boolean isAutoBuy(PaySingleView view) {
        return view.autoBuy;
    }

    public static void setAutoBuy(PaySingleView view, boolean autoBuy) {
        view.autoBuy = autoBuy;
    }

    public static void refreshAutoBuy(PaySingleView view) {
        view.autoBuyBox.setChecked(view.autoBuy);
    }

    public static View getLoadingView(PaySingleView view) {
        return view.loadingView;
    }

    public static View.OnClickListener getClickListener(PaySingleView view) {
        return view.clickListener;
    }

    /**
     * Shows the buy info answer: the chapter's price (its charge beans, after the answer's label),
     * the balance, and buy or, when the balance falls short, top up.
     */
    public static void bindBuyInfo(PaySingleView view, BuyInfo info) {
        // The page count is the price in beans. Example: price 30 with balance 12 gives 18 to top
        // up; with balance 50 it gives 0, never a negative number.
        view.chargeBeans = Math.max(0, info.pageCount - info.balance);
        view.priceView.setText(info.bookTitle + view.getResources().getString(R.string.novel_pay_preview_total_pay_count, info.pageCount));
        view.balanceView.setText(view.getResources().getString(R.string.novel_pay_preview_half_buy_balance_bean, info.balance));
        // Any shortfall turns the button into top-up; 0 keeps it as a plain buy.
        view.buyButton.setText(view.chargeBeans > 0 ? R.string.novel_pay_preview_muti_chapter_buy_chargesubmit
                : R.string.novel_pay_preview_chapter_pay);
    }

    /**
     * Buys the chapter, its result reaching this view; when the balance falls short, opens the
     * top-up (the bean products) instead.
     */
    public static void submitPurchase(PaySingleView view) {
        // Without book info a click does nothing, and no loading view is shown.
        if (view.bookInfo == null) {
            return;
        }
        // When the balance is short, no buy request is made and the loading view stays hidden; the
        // preview opens on the top-up instead.
        if (view.chargeBeans > 0) {
            view.previewView.show(PayMode.HALFBUY, view.priceInfo);
            view.actions.onChargeClick();
            return;
        }
        view.loadingView.setVisibility(View.VISIBLE);
        // The listener is set on the shared singleton before the request starts, so the last view
        // to buy is the one that holds it.
        PayManager.getInstance().listener = new PaySingleCallback(view);
        // The chapter id is read from the "cid" field of the book's extra JSON; auto-buy is sent
        // as 1 or 0.
        PayManager.getInstance().buyChapter(view.getContext(), view.bookId,
                NovelUtility.getJsonField(view.bookInfo.extraInfo, "cid"), view.bookInfo, view.bookInfo.chapterIndex, view.autoBuy ? 1 : 0);
    }

    public static void handleError(PaySingleView view) {
        // Posted, so this can be called from any thread; the task runs on the view's UI thread.
        view.post(new SingleBuyFailedTask(view));
    }

    public static void handleBuyStatus(PaySingleView view) {
        view.post(new PaySuccessRunnable(view));
    }

    /** Ends the purchase: success refreshes the reader, anything else reports the failure. */
    public static void notifyPayResult(PaySingleView view, boolean paid, String source) {
        // A paid result queues the success task, and every other result queues the failure task,
        // both on the UI thread.
        view.post(paid ? new PaySuccessRunnable(view) : new SingleBuyFailedTask(view));
    }
}
