/*
 * Builds a vertical pay sheet in code: a back button that starts hidden, a title, an entry to the
 * multi-chapter page, the single-chapter page, and the multi-chapter page, which starts hidden and
 * has its own submit button and loading view. Static accessors that take the view expose the child
 * views and the purchase data to listener classes in another package. Clicks on the sheet go to a
 * delegate set at construction, while a caller's listener is only stored. showMultiPage and
 * showSinglePage switch pages with 200 ms alpha fades and hand each fade's end to a listener
 * object.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import com.example.novelaarmerge.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;

import app.novel.pay.PayContainerBuyClickListener;
import app.novel.pay.PayContainerDelegateClickListener;
import app.novel.pay.PayContainerFadeInListener;
import app.novel.pay.PayContainerFadeOutListener;
import app.novel.pay.PayContainerSubmitListener;
import app.reader.download.buy.BuyDialogInfo;
import app.reader.download.buy.NovelBonusModel;
import model.BookInfo;
import novel.util.NovelUtil;
import app.reader.download.buy.NovelBonusModel.DiscountInfo;

/**
 * The read-aloud pay sheet: a title bar over the single-chapter page and the multi-chapter page,
 * switching between them with a fade.
 */
public class PayContainerView extends LinearLayout {
    public final TextView titleView;
    public final ImageView backView;
    public final TextView multiEntry;
    public final PaySingleView singleView;
    public final PayMultiView multiView;
    public View anchorView;
    public View.OnClickListener clickListener;
    public BookInfo bookInfo;
    /**
     * Purchase data fields are null until set from outside, and are read only through the static
     * getters below.
     */
    public NovelBonusModel.PurchaseInfo chapterInfo;
    public List priceList;
    public List optionList;
    public BuyDialogInfo balanceInfo;
    public DiscountInfo discountInfo;

    public PayContainerView(Context context) {
        this(context, null);
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        titleView = new TextView(context);
        titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        backView = new ImageView(context);
        backView.setVisibility(View.GONE);
        backView.setOnClickListener(new PayContainerSubmitListener(this));
        multiEntry = new TextView(context);
        multiEntry.setText(R.string.novel_pay_preview_buy_more);
        multiEntry.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        multiEntry.setOnClickListener(new PayContainerBuyClickListener(this));
        singleView = new PaySingleView(context);
        multiView = new PayMultiView(context);
        multiView.setVisibility(View.GONE);
        multiView.setOrientation(VERTICAL);
        Button multiSubmit = new Button(context);
        multiSubmit.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
        LoadingView multiLoading = new LoadingView(context);
        multiLoading.setVisibility(View.GONE);
        multiView.addView(multiSubmit);
        multiView.addView(multiLoading);
        // The button and loading view are added to multiView first and then handed to it, so the
        // submit control sits inside the page that the fades toggle.
        multiView.bindSubmitButton(multiSubmit, multiLoading);
        addView(backView);
        addView(titleView);
        addView(multiEntry);
        addView(singleView);
        addView(multiView);
        // This goes through super because the override below only stores its argument, so calling
        // this.setOnClickListener here would leave the delegate unregistered.
        super.setOnClickListener(new PayContainerDelegateClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The caller's listener is kept without being registered, so the delegate from the
        // constructor stays the view's real click handler; getClickListener hands out the stored
        // one.
        clickListener = listener;
    }

    public void bindAnchor(View anchor) {
        // The same anchor is kept here and given to the multi page as its parentView.
        anchorView = anchor;
        multiView.parentView = anchor;
    }

    /** Hides the pages while the sheet slides away. */
    public void hideContent() {
        // Both pages hide at once with no animation, and the title, back button and entry keep
        // their visibility.
        singleView.setVisibility(View.GONE);
        multiView.setVisibility(View.GONE);
    }

    public static void showMultiPage(PayContainerView view) {
        // The multi page is made visible before its fade starts, so it draws from alpha 0 to 1
        // over 200 ms; the single page's visibility is not changed here.
        view.multiView.setVisibility(View.VISIBLE);
        view.multiEntry.setVisibility(View.GONE);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.setAnimationListener(new PayContainerFadeInListener(view));
        view.multiView.startAnimation(fadeIn);
    }

    public static void showSinglePage(PayContainerView view) {
        // The single page and the entry show immediately, then the multi page fades from 1 to 0;
        // this method leaves multiView's visibility as it is and gives the fade's end to a
        // listener holding the view.
        view.singleView.setVisibility(View.VISIBLE);
        view.multiEntry.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new PayContainerFadeOutListener(view));
        view.multiView.startAnimation(fadeOut);
    }

    /**
     * These getters are static so classes outside this one can read a sheet's child views and data
     * from an instance.
     */
    public static PaySingleView getSingleView(PayContainerView view) {
        return view.singleView;
    }

    public static PayMultiView getMultiView(PayContainerView view) {
        return view.multiView;
    }

    public static TextView getTitleView(PayContainerView view) {
        return view.titleView;
    }

    public static View getBackView(PayContainerView view) {
        return view.backView;
    }

    public static View.OnClickListener getClickListener(PayContainerView view) {
        return view.clickListener;
    }

    public static BookInfo getBookInfo(PayContainerView view) {
        return view.bookInfo;
    }

    public static NovelBonusModel.PurchaseInfo getChapterInfo(PayContainerView view) {
        return view.chapterInfo;
    }

    public static List getPriceList(PayContainerView view) {
        return view.priceList;
    }

    public static List getOptionList(PayContainerView view) {
        return view.optionList;
    }

    public static BuyDialogInfo getBalanceInfo(PayContainerView view) {
        return view.balanceInfo;
    }

    public static DiscountInfo getDiscountInfo(PayContainerView view) {
        return view.discountInfo;
    }
}
