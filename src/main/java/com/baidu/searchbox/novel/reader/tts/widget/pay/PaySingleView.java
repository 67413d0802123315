package com.baidu.searchbox.novel.reader.tts.widget.pay;

import com.example.novelaarmerge.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.novel.pay.PaySingleViewClickDelegate;
import app.novel.pay.PaySuccessRunnable;
import app.novel.pay.SingleBuyFailedTask;
import app.novel.pay.SinglePayActions;
import app.novel.pay.SingleViewBuyListener;
import app.novel.pay.SingleViewToggleListener;
import app.novel.catalog.CommonUtils;
import app.reader.download.buy.NovelBonusModel;
import model.BookInfo;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayPreviewView;

/**
 * Single-chapter purchase panel: the buy button, the auto-buy switch and a loading view. The
 * sibling of PayMultiView; its listeners reach its state through the static accessors.
 */
public class PaySingleView extends LinearLayout {
    public BookInfo bookInfo;
    public NovelBonusModel.PurchaseInfo priceInfo;
    public long bookId;
    public long chapterId;
    public boolean autoBuy;
    public View.OnClickListener clickListener;
    public final PayPreviewView previewView;
    public final PayDialogListener actions;
    public final Button buyButton;
    public final CheckBox autoBuyBox;
    public final ProgressBar loadingView;

    public PaySingleView(Context context) {
        this(context, null);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        autoBuy = CommonUtils.isAutoBuyEnabled();
        actions = new SinglePayActions(this);
        previewView = new PayPreviewView(context, this, actions);
        autoBuyBox = new CheckBox(context);
        autoBuyBox.setChecked(autoBuy);
        autoBuyBox.setOnClickListener(new SingleViewToggleListener(this));
        buyButton = new Button(context);
        buyButton.setText(R.string.novel_pay_preview_chapter_pay);
        buyButton.setOnClickListener(new SingleViewBuyListener(this));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(autoBuyBox);
        addView(buyButton);
        addView(loadingView);
        super.setOnClickListener(new PaySingleViewClickDelegate(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** Shows the given book's chapter and its price. */
    public void updateBookInfo(BookInfo info, NovelBonusModel.PurchaseInfo price) {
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

    /** Shows the loading view and asks to buy the chapter. */
    public static void submitPurchase(PaySingleView view) {
        view.loadingView.setVisibility(View.VISIBLE);
        view.actions.onBuyClick();
    }

    public static void handleError(PaySingleView view) {
        view.post(new SingleBuyFailedTask(view));
    }

    public static void handleBuyStatus(PaySingleView view) {
        view.post(new PaySuccessRunnable(view));
    }

    /** Ends the purchase: success refreshes the reader, anything else reports the failure. */
    public static void notifyPayResult(PaySingleView view, boolean paid, String source) {
        view.post(paid ? new PaySuccessRunnable(view) : new SingleBuyFailedTask(view));
    }
}
