/*
 * Builds and drives the paywall page shown in place of a locked chapter: the constructor inflates
 * the layout, and initViews finds each widget and registers this object as its click listener.
 * bind turns a ReaderChapter's pay JSON into a PayChapterInfo for setData, which parses the buy
 * and bonus data, picks the bonus, login or pay layout and applies the reader theme colours.
 * Clicks in onClick and the PayDialogListener callbacks of the PayPreviewView panels become
 * PayManager calls for paying, topping up and buying several chapters, with the loading view shown
 * while they run. Shared state is the parsed buyInfo, payInfo and gid, the autoBuy flag and
 * operateType, which later steps read without re-parsing. The static access methods let helper
 * callback and task classes holding a manager reach those fields and steps, and the main-looper
 * handler lets them post work back to the UI thread.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;
import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;


import app.novel.catalog.CommonUtils;

import telrevo.NovelSdk;
import telrevo.TelreVoHelper;
import novel.pay.preview.PayPreviewView;

import novel.pay.PayRequestCallback;
import novel.pay.ChapterStateResetTask;
import app.reader.download.buy.BuyInfo;
import novel.pay.BuyCallback;
import novel.pay.CurrentChapterBuyCallback;
import novel.reader.pay.model.core.CustomBuyInfo;
import novel.pay.DirectBuyCallback;
import novel.pay.DiscountCountDownTimer;
import novel.pay.PayBookRegistry;
import novel.pay.PayLoginCallback;
import novel.pay.NovelEventReporter;
import novel.pay.PayManager;
import novel.pay.PayPreviewAttachListener;
import novel.pay.PayPreviewActions;
import novel.pay.PayRefreshTask;


import text.StringUtils;

import fo.ChapterInfo;
import fo.PayChapterInfo;

import host.app.bridge.util.HostBridge;

import java.util.concurrent.ConcurrentHashMap;

import app.rewardvideo.NovelStatUtils;

import novel.util.NovelUtil;
import novel.util.DensityUtils;

import novel.sdk.core.pay.model.BannerInfo;
import novel.sdk.core.pay.model.DiscountInfo;
import novel.sdk.core.pay.model.PayInfoParser;
import novel.sdk.core.plugin.PayStatus;
import app.reading.progress.ReaderManager;
import advideo.AdVideoData;
import novel.sdk.core.reader.pay.ad.AdVideoInfo;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayMode;
import app.ui.toast.NovelToast;

import app.novel.ui2.Logger;

import app.novel.shelf.BeanPriceRequest;

import org.json.JSONException;
import org.json.JSONObject;
import readerapi.ReaderChapter;

import novel.util2.NetworkUtils;
import novel.util2.ApiTask;

import app.fennovex.BookDatabase;

import account.NovelAccount;

import app.novel.reader.ReaderUtils;

import app.config4.ClickThrottle;

/**
 * Listens both to its own widgets and, as the PayDialogListener handed to each PayPreviewView it
 * opens, to the pay panels, so page clicks and panel choices all end up in this class.
 */
public class PayPreviewManager implements View.OnClickListener, PayDialogListener {
    /**
     * Shared by every instance; the constructor creates it only while it is still null.
     */
    public static ConcurrentHashMap sPreviewCache;
    // Title text size in px for each reader font size level
    public static final int[] TITLE_TEXT_SIZES = {53, 55, 63, 69, 75, 81, 88, 95, 101, 108};
    // Content text size in px for each reader font size level
    public static final int[] CONTENT_TEXT_SIZES = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};
    /**
     * Cid of the chapter whose pay layout was last drawn by setData; a later call with the same
     * cid skips the redraw, and accessClearLastCid resets it to null so the next setData redraws.
     */
    public String lastCid;
    /**
     * Created in showPayPreviewView when the ad video offer is shown; onEvaVideoClick reads its
     * videoData and hands the whole object to the fallback video page.
     */
    public AdVideoInfo adVideoInfo;
    public LinearLayout autoBuyContainer;
    public BdBaseImageView autoBuyCheckIcon;
    public TextView autoBuyTip;
    public RelativeLayout operateArea;
    public TextView buyMoreText;
    public LinearLayout buyMoreLayout;
    public LinearLayout bottomBanner;
    public NovelContainerImageView bottomBannerIcon;
    public TextView bottomBannerText;
    public BdBaseImageView discountTimerIcon;
    public TextView discountTimerText;
    /**
     * Parsed from buyInfo.bannerJson in showPayPreviewView; applyTheme takes its day or night icon
     * from it, and onClick uses its scheme and type.
     */
    public BannerInfo bannerInfo;
    /**
     * Parsed from buyInfo.discountJson; its endTime is in seconds, and isDiscountExpired treats
     * null as expired.
     */
    public DiscountInfo discountInfo;
    /**
     * Started by showDiscount with a one-second tick; outside classes read and replace it through
     * accessCountDownTimer and accessSetCountDownTimer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Panel last opened by showMultiBuyDialog or showHalfBuyDialog; selectCount reads its
     * selection and onRequestBalance its source and bean count. The discount panel opened from
     * onClick is not stored here.
     */
    public PayPreviewView payDialog;
    public NovelContainerImageView bonusVideoTip;
    public BdBaseImageView bannerRightArrow;
    public ListView listView;
    public View previewRoot;
    public TextView titleLite;
    public TextView title;
    public NovelPayPreviewTextView content;
    public View underLine;
    /**
     * Created in initViews; takes over the page when the parsed bonus info has a bonus, and is
     * hidden when the login or pay layout is shown.
     */
    public BonusPreviewManager bonusPreviewManager;
    public RelativeLayout loginRoot;
    public TextView loginTip;
    public TextView loginSubTip;
    public View payRoot;
    public TextView priceTip;
    public TextView couponDetailTip;
    public ImageView couponDetailArrow;
    public TextView paySubmit;
    public TextView payButtonCoupon;
    public LoadingView loadingView;
    public LinearLayout autoBuyMoreContainer;
    public TextView autoBuyMoreText;
    public ImageView autoBuyMoreIcon;
    /**
     * Chapter being previewed, set by setData; the purchase methods take its cid from the
     * extraInfo JSON key "cid", falling back to chapter.chapterId when that is empty.
     */
    public PayChapterInfo payInfo;
    /**
     * Parsed from the extra info's buy_info in setData; doPayTask, showPayPreviewView,
     * onRequestBalance and the pay button read it without a null check, so they need a parsed
     * buy_info.
     */
    public PayInfoParser.BuyInfo buyInfo;
    public PayInfoParser.BonusInfo bonusInfo;
    /**
     * Book id from the extra info's gid; optLong gives 0 when the key is missing, and
     * saveAutoBuySetting writes nothing unless it is positive.
     */
    public long gid;
    /**
     * Time of the last accepted ad video click; onClick ignores buy-more clicks in operateType 2
     * that come within 500 ms of it.
     */
    public long lastClickTime = 0L;
    /**
     * Result of the last setData parse; true when buy info, bonus info or a not-logged-in status
     * is present.
     */
    public boolean hasData = false;
    /**
     * Sent as 1 or 0 with every purchase request. The auto-buy row flips it, and
     * showPayPreviewView overrides it from the book database and then the global switch.
     */
    public boolean autoBuy = true;
    /**
     * Role of the buy-more row: 0 nothing set (a click there opens the multi-buy panel), 1 the
     * discount offer set by showDiscount, 2 the ad video offer set by showPayPreviewView.
     */
    public int operateType = 0;
    /**
     * Pixel sizes chosen in initViews; 63 and 50 are the defaults, the same values as index 2 of
     * the two size tables.
     */
    public int titleTextSize = 63;
    public int contentTextSize = 50;
    /**
     * Always the application context, taken in the constructor, which is why every activity
     * started from this class adds FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    /**
     * Bound to the main looper, so tasks posted by accessPostRefresh and resetChapterState run on
     * the UI thread whatever thread posts them.
     */
    public Handler handler;
    /**
     * Layout inflated in the constructor with no parent; getView and release pass it to
     * ClickThrottle.removeFromParent.
     */
    public View rootView;

    /**
     * The static accessors below hand a manager's fields and steps to other classes that hold one;
     * each simply reads, writes or calls through without extra checks.
     */
    public static TextView accessPaySubmit(PayPreviewManager manager) {
        return manager.paySubmit;
    }

    public static Context accessContext(PayPreviewManager manager) {
        return manager.context;
    }

    public static LoadingView accessLoadingView(PayPreviewManager manager) {
        return manager.loadingView;
    }

    public static PayPreviewView accessPayDialog(PayPreviewManager manager) {
        return manager.payDialog;
    }

    public static int accessOperateType(PayPreviewManager manager) {
        return manager.operateType;
    }

    public static void accessOpenNovelHome(PayPreviewManager manager) {
        manager.openNovelHome();
    }

    // Stores the auto-buy choice for the book while the check icon is shown
    public static void saveAutoBuySetting(PayPreviewManager manager) {
        // A write happens only for a positive gid and a check icon whose visibility is 0
        // (visible); the choice is stored as the text "1" or "0", which showPayPreviewView reads
        // back with Integer.valueOf.
        if (manager.gid > 0L) {
            View view = manager.autoBuyCheckIcon;
            if (view != null && view.getVisibility() == 0) {
                String value = manager.autoBuy ? "1" : "0";
                BookDatabase.getInstance().setAutoBuy(manager.gid, value);
            }
        }
    }

    public static void accessClearLastCid(PayPreviewManager manager) {
        manager.lastCid = null;
    }

    /**
     * Posts a PayRefreshTask for this manager through the main-looper handler, so the refresh runs
     * on the UI thread.
     */
    public static void accessPostRefresh(PayPreviewManager manager) {
        manager.handler.post(new PayRefreshTask(manager));
    }

    public static DiscountInfo accessDiscountInfo(PayPreviewManager manager) {
        return manager.discountInfo;
    }

    public static long accessGid(PayPreviewManager manager) {
        return manager.gid;
    }

    public static PayChapterInfo accessPayInfo(PayPreviewManager manager) {
        return manager.payInfo;
    }

    public static View accessRootView(PayPreviewManager manager) {
        return manager.rootView;
    }

    public static ListView accessSetListView(PayPreviewManager manager, ListView listView) {
        manager.listView = listView;
        return listView;
    }

    /**
     * Marks the current chapter in PayManager's needBuyValues with 0, then posts a
     * ChapterStateResetTask on the main thread. payInfo must be set, since its extraInfo is read
     * directly.
     */
    public static void resetChapterState(PayPreviewManager manager, int i) {
        // Cid lookup order: the "cid" key of extraInfo first, then the chapter's id; if both are
        // missing cid stays empty or null and that key is still put.
        String cid = ReaderUtils.getJsonValue(manager.payInfo.extraInfo, "cid");
        if (TextUtils.isEmpty(cid)) {
            ChapterInfo chapter = manager.payInfo.chapter;
            if (chapter != null) {
                cid = chapter.chapterId;
            }
        }
        ContentValues chapterStates = PayManager.getInstance().needBuyValues;
        if (chapterStates != null) {
            chapterStates.put(cid, Integer.valueOf(0));
        }
        manager.handler.post(new ChapterStateResetTask(manager));
    }

    public static void accessShowHalfBuy(PayPreviewManager manager, boolean multiBuy, String source) {
        manager.showHalfBuyDialog(multiBuy, source);
    }

    public static ListView accessListView(PayPreviewManager manager) {
        return manager.listView;
    }

    public static void accessUpdateCountDown(PayPreviewManager manager) {
        manager.updateCountDownText();
    }

    public static boolean accessIsDiscountExpired(PayPreviewManager manager) {
        return manager.isDiscountExpired();
    }

    /**
     * INVISIBLE keeps the space of the buy-more row and the video tip, so the layout does not
     * shift.
     */
    public static void hideBuyMore(PayPreviewManager manager) {
        View view = manager.buyMoreLayout;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = manager.bonusVideoTip;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    public static void accessShowDiscount(PayPreviewManager manager) {
        manager.showDiscount();
    }

    public static CountDownTimer accessCountDownTimer(PayPreviewManager manager) {
        return manager.countDownTimer;
    }

    @Override
    public void onBuyCurrentChapter() {
        // The loading view is shown before the payInfo check, and the request goes out only when
        // payInfo is set.
        this.loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        this.loadingView.setVisibility(View.VISIBLE);
        PayChapterInfo info = this.payInfo;
        if (info != null) {
            // Same cid lookup as onMultiBuy and onDirectBuy: JSON "cid" first, then
            // chapter.chapterId when the JSON value is empty.
            String cid = ReaderUtils.getJsonValue(info.extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterInfo chapter = this.payInfo.chapter;
                if (chapter != null) {
                    cid = chapter.chapterId;
                }
            }
            // CurrentChapterBuyCallback is handed this manager so it can update the page when
            // PayManager answers; the auto-buy flag goes as 1 or 0.
            PayManager.getInstance().buyCurrentChapter(context, gid, cid, autoBuy ? 1 : 0,
                    new CurrentChapterBuyCallback(this));
        }
    }

    /** The buy-more sheet opened: the server's buy answer for this chapter lists its options. */
    @Override
    public void onMutiBuyOpen() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        // Only the JSON cid is used here, with no chapter-id fallback, and an empty string without
        // payInfo; the request still goes out in that case.
        String cid = payInfo == null ? "" : ReaderUtils.getJsonValue(payInfo.extraInfo, "cid");
        PayManager.getInstance().requestBuyBook(context, gid, cid, autoBuy ? 1 : 0, new BuyCallback(this));
    }

    /** A count chosen on the sheet: bought when the balance covers it, else topped up first. */
    @Override
    public void selectCount(int count) {
        BuyInfo.BuyChapter item = payDialog == null ? null : PayPreviewView.getSelectedChapterItem(payDialog);
        CustomBuyInfo custom = payDialog == null ? null : PayPreviewView.getSelectedPayInfo(payDialog);
        // A selected list item decides first, by affordable == 1; only without one does the custom
        // entry decide, by canAfford == 1. With neither selected, or without a panel, the count
        // goes to the top-up path in onRechargeMultiBuy.
        if (item != null ? item.affordable == 1 : custom != null && custom.canAfford == 1) {
            loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
            loadingView.setVisibility(View.VISIBLE);
            onDirectBuy(count);
        } else {
            onRechargeMultiBuy(count);
        }
    }

    /** A discounted count is bought the same way; its price already holds the discount. */
    @Override
    public void selectDiscountCount(int count) {
        selectCount(count);
    }

    @Override
    public void onRequestBalance() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        // The price to top up is buyInfo.totalPrice unless the half-buy panel was opened for
        // several chapters and reports a non-zero bean count; e.g. totalPrice 30 with getPayBeans
        // 120 asks for 120, while getPayBeans 0 keeps 30.
        int price = buyInfo.totalPrice;
        PayPreviewView dialog = payDialog;
        String source;
        if (dialog != null) {
            source = dialog.pageSource;
            if (dialog.halfBuyShown && dialog.getPayBeans() != 0) {
                price = payDialog.getPayBeans();
            }
        } else {
            source = "";
        }
        // The page-show event carries the panel's source, or an empty string when no panel exists.
        NovelEventReporter.reportPageShow("loading", source, "show");
        // PayRequestCallback is given this manager and the price actually requested, so the answer
        // can be handled against that same amount.
        ApiTask request = new BeanPriceRequest(price);
        request.callback = new PayRequestCallback(this, price);
        request.start();
    }

    /**
     * endTime is in seconds and is scaled to milliseconds before the compare; e.g. endTime 1,000
     * expires once currentTimeMillis reaches 1,000,000. A null discount counts as expired.
     */
    public final boolean isDiscountExpired() {
        return discountInfo == null || System.currentTimeMillis() >= discountInfo.endTime * 1000L;
    }

    /**
     * Drops the PayLoginCallback that setData installs for logged-out users, so the shared
     * PayManager no longer refers to this page; release calls it.
     */
    public void clearLoginCallback() {
        PayManager.getInstance().loginCallback = null;
    }

    public final void onEvaVideoClick() {
        // Without a network only a no-network toast is shown and no video page starts.
        boolean connected = NetworkUtils.isConnected();
        int i = 0;
        if (!connected) {
            Context context = this.context;
            NovelToast.makeText(context, context.getString(R.string.novel_video_no_network)).show(false);
            return;
        }
        try {
            // The offer's video plays on the incentive video page, which asks for the reward once
            // it was watched.
            AdVideoData videoData = adVideoInfo.videoData;
            Intent intent = new Intent(context, NovelAdVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NovelAdVideoActivity.EXTRA_BOOK_ID, String.valueOf(this.gid));
            intent.putExtra(NovelAdVideoActivity.EXTRA_CHAPTER_ID, ReaderUtils.getJsonValue(this.payInfo.extraInfo, "cid"));
            // The reward extra is 0 without buyInfo; otherwise buyInfo.reward is passed through
            // Integer.valueOf first.
            intent.putExtra(NovelAdVideoActivity.EXTRA_REWARD, this.buyInfo == null ? 0 : Integer.valueOf(this.buyInfo.reward).intValue());
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or starting the first video intent lands here and
            // starts the fallback video page instead, with the same book, chapter and reward
            // extras plus the ad info and chapter price.
            Logger.warn("onEvaVideoClick Novel payPage AdVideo Request:", e.getMessage());
            // The video state is recorded as not complete and an ad stat is sent before the
            // fallback page opens.
            CommonUtils.setEvaVideoState("not_complete");
            PayChapterInfo info = this.payInfo;
            String cid = info == null ? "" : ReaderUtils.getJsonValue(info.extraInfo, "cid");
            NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "click", "afd", "913", null, null, "encourage");
            Intent intent = new Intent(context, VelroRaJiliVideoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because context is the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookid", String.valueOf(this.gid));
            intent.putExtra("chapterID", cid);
            PayInfoParser.BuyInfo buy = this.buyInfo;
            intent.putExtra("reward", buy == null ? 0 : Integer.valueOf(buy.reward).intValue());
            intent.putExtra("source_invoke_encourage_video", 1000);
            intent.putExtra("novel_ad_video_info", adVideoInfo);
            PayInfoParser.BuyInfo priceInfo = this.buyInfo;
            // The chapter price falls back to i, which is 0, when buyInfo is missing.
            intent.putExtra("chapter_price", priceInfo != null ? priceInfo.chapterPrice : i);
            context.startActivity(intent);
            return;
        }
    }

    public final void updateAutoBuyIcon() {
        // The theme name comes from the reader plugin; an empty name returns at once and leaves
        // the icon as it was.
        String theme = (String) ReaderManager.getInstance(context).callPlugin("getReaderTheme", new Object[0]);
        if (TextUtils.isEmpty(theme)) {
            return;
        }
        View view;
        int backgroundRes;
        // defaultDark uses the night drawables; the six named light themes use the day ones, and
        // any other theme returns without changing the icon.
        if (theme.equalsIgnoreCase("defaultDark")) {
            if (autoBuy) {
                view = autoBuyCheckIcon;
                backgroundRes = R.drawable.novel_pay_preview_auto_buy_selected_night;
            } else {
                view = autoBuyCheckIcon;
                backgroundRes = R.drawable.novel_pay_preview_auto_buy_unselected_night;
            }
        } else {
            if (!theme.equalsIgnoreCase("simple") && !theme.equalsIgnoreCase("gray") && !theme.equalsIgnoreCase("parchment")
                    && !theme.equalsIgnoreCase("darkyellow") && !theme.equalsIgnoreCase("eye_friendly")
                    && !theme.equalsIgnoreCase("memory")) {
                return;
            }
            if (autoBuy) {
                view = autoBuyCheckIcon;
                backgroundRes = R.drawable.novel_pay_preview_auto_buy_selected;
            } else {
                view = autoBuyCheckIcon;
                backgroundRes = R.drawable.novel_pay_preview_auto_buy_unselected;
            }
        }
        view.setBackgroundResource(backgroundRes);
    }

    public final void showDiscount() {
        // Nothing happens without buyInfo or without discountJson; an expired discount is still
        // stored in discountInfo, but the row and operateType stay as they were.
        PayInfoParser.BuyInfo info = this.buyInfo;
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.discountJson)) {
            discountInfo = new DiscountInfo(this.buyInfo.discountJson);
            if (!isDiscountExpired()) {
                // Setting operateType 1 makes later buy-more clicks open the discount guide page
                // and stops showPayPreviewView from putting the ad video offer on the row.
                operateType = 1;
                View view = buyMoreLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                ImageView tipView = bonusVideoTip;
                if (tipView != null) {
                    // The video tip is hidden with INVISIBLE so the row keeps its layout while
                    // showing the discount.
                    tipView.setVisibility(View.INVISIBLE);
                }
                View areaView = operateArea;
                if (areaView != null) {
                    areaView.setVisibility(View.VISIBLE);
                }
                View textView = buyMoreText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    // Title and countdown are filled only when the buy-more text view exists.
                    setBuyMoreText(discountInfo.title);
                    updateCountDownText();
                }
                NovelEventReporter.reportCxNovel("show");
                // The expiry is checked again before a new DiscountCountDownTimer starts, given
                // the end time in milliseconds and a 1,000 ms tick.
                if (discountInfo != null && !isDiscountExpired()) {
                    (countDownTimer = new DiscountCountDownTimer(this, 1000L * discountInfo.endTime, 1000L)).start();
                }
            }
        }
    }

    // Shows the remaining discount time as days/hours, hours/minutes or minutes/seconds
    public final void updateCountDownText() {
        String s;
        if (discountInfo == null || isDiscountExpired()) {
            s = "";
        } else {
            // Whole seconds left, truncated by long division; e.g. 5,400,900 ms left gives 5,400.
            long seconds = (discountInfo.endTime * 1000L - System.currentTimeMillis()) / 1000L;
            String minorUnit = "\u5c0f\u65f6";
            int minor;
            StringBuilder builder;
            String majorUnit;
            // Above one day the text is days then hours. The hour part uses long division before
            // Math.ceil, so it is truncated: 100,000 s gives 1 day and 13,600 / 3,600 = 3 hours.
            if (seconds > 86400L) {
                int major = (int) Math.floor(seconds / 86400L);
                minor = (int) Math.ceil((seconds - major * 86400L) / 3600L);
                builder = new StringBuilder();
                builder.append(major);
                majorUnit = "\u5929";
                builder.append(majorUnit);
                builder.append(minor);
                builder.append(minorUnit);
                s = builder.toString();
            } else {
                majorUnit = "\u5206";
                // From 3,601 s up to exactly 86,400 s the text is hours then minutes; 5,400 s
                // gives 1 and 30, and 86,400 s gives 24 and 0.
                if (seconds > 3600L) {
                    int hours = (int) Math.floor(seconds / 3600L);
                    int minutes = (int) Math.ceil((seconds - hours * 3600L) / 60L);
                    builder = new StringBuilder();
                    builder.append(hours);
                    builder.append("\u5c0f\u65f6");
                    builder.append(minutes);
                    builder.append("\u5206");
                    s = builder.toString();
                } else {
                    minorUnit = "\u79d2";
                    // 60 s or less shows only seconds, with 0 or below written as zero seconds; 61
                    // to 3,600 s shows minutes then seconds, e.g. 125 s gives 2 and 5, and 3,600 s
                    // gives 60 and 0.
                    if (seconds <= 60L) {
                        s = seconds > 0L ? StringUtils.appendTo(new StringBuilder(), (int) Math.ceil(seconds), "\u79d2") : "0\u79d2";
                    } else {
                        int major = (int) Math.floor(seconds / 60L);
                        minor = (int) Math.ceil(seconds - major * 60L);
                        builder = new StringBuilder();
                        builder.append(major);
                        builder.append(majorUnit);
                        builder.append(minor);
                        builder.append(minorUnit);
                        s = builder.toString();
                    }
                }
            }
        }
        View view = discountTimerText;
        // The label is updated only while it is visible; the computed text is otherwise dropped.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            discountTimerText.setText(s);
        }
    }

    public final void showMultiBuyDialog() {
        // Closes the reader menu and changes the root's descendant focusability before opening the
        // panel, as showHalfBuyDialog and the discount branch of onClick also do.
        ReaderManager.getInstance(context).dismissMenu();
        View root = rootView;
        if (root != null) {
            ((ViewGroup) root).setDescendantFocusability(262144);
        }
        (payDialog = new PayPreviewView(context, (ViewGroup) previewRoot, this)).show(PayMode.MUTIBUY, toPurchaseInfo(buyInfo));
    }

    public final void applyTheme(int mode, int backgroundColor) {
        // The auto-buy icon is refreshed first for any mode; mode 0 applies the day palette, 1 the
        // night palette, and any other value stops after the icon.
        updateAutoBuyIcon();
        ImageView icon;
        int iconRes;
        if (mode != 0) {
            if (mode != 1) {
                return;
            }
            // Every widget below is used without a null check, so initViews must have found all of
            // them in the layout.
            previewRoot.setBackgroundColor(backgroundColor);
            titleLite.setTextColor(Color.parseColor("#5A5A5A"));
            title.setTextColor(Color.parseColor("#666666"));
            content.setTextColor(Color.parseColor("#666666"));
            underLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            loginTip.setTextColor(Color.parseColor("#666666"));
            loginSubTip.setTextColor(Color.parseColor("#494949"));
            priceTip.setTextColor(Color.parseColor("#666666"));
            couponDetailTip.setTextColor(Color.parseColor("#666666"));
            couponDetailArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
            paySubmit.setTextColor(Color.parseColor("#80ffffff"));
            paySubmit.setBackgroundResource(R.drawable.pay_button_bg_night);
            autoBuyTip.setTextColor(Color.parseColor("#666666"));
            payButtonCoupon.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
            buyMoreText.setTextColor(NovelUtil.getColor(R.color.NC1));
            buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
            discountTimerText.setTextColor(Color.parseColor("#391F07"));
            discountTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);
            updateBonusVideoTip(true);
            bottomBanner.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
            bannerRightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
            BannerInfo banner = bannerInfo;
            // The banner icon switches to its night image only when the banner has one; otherwise
            // the current image stays.
            if (banner != null && !TextUtils.isEmpty(banner.nightIcon)) {
                bottomBannerIcon.setImageURI(bannerInfo.nightIcon);
            }
            bottomBannerText.setTextColor(Color.parseColor("#666666"));
            autoBuyMoreContainer.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
            autoBuyMoreText.setTextColor(Color.parseColor("#666666"));
            icon = this.autoBuyMoreIcon;
            iconRes = R.drawable.novel_pay_preview_auto_buy_more_icon_night;
        } else {
            previewRoot.setBackgroundColor(backgroundColor);
            titleLite.setTextColor(Color.parseColor("#89000000"));
            title.setTextColor(Color.parseColor("#292929"));
            content.setTextColor(Color.parseColor("#292929"));
            underLine.setBackgroundColor(Color.parseColor("#1A000000"));
            loginTip.setTextColor(Color.parseColor("#333333"));
            loginSubTip.setTextColor(Color.parseColor("#999999"));
            priceTip.setTextColor(Color.parseColor("#333333"));
            couponDetailTip.setTextColor(Color.parseColor("#66000000"));
            couponDetailArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            paySubmit.setTextColor(Color.parseColor("#FFFFFF"));
            paySubmit.setBackgroundResource(R.drawable.pay_button_bg_day);
            autoBuyTip.setTextColor(Color.parseColor("#66000000"));
            payButtonCoupon.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
            buyMoreText.setTextColor(NovelUtil.getColor(R.color.NC1));
            buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
            discountTimerText.setTextColor(Color.parseColor("#6e3a0c"));
            discountTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);
            updateBonusVideoTip(false);
            bottomBanner.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
            BannerInfo banner = bannerInfo;
            if (banner != null && !TextUtils.isEmpty(banner.dayIcon)) {
                bottomBannerIcon.setImageURI(bannerInfo.dayIcon);
            }
            bottomBannerText.setTextColor(Color.parseColor("#333333"));
            bannerRightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
            autoBuyMoreContainer.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_preview_buy_more_chapters_shape));
            autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
            icon = this.autoBuyMoreIcon;
            iconRes = R.drawable.novel_pay_preview_auto_buy_more_icon;
        }
        // Both branches end here, setting the buy-more icon for the chosen palette.
        icon.setImageDrawable(NovelUtil.getDrawableForTheme(iconRes));
    }

    public void restoreState(Object state) {
        // Takes the value saveState returned; null and anything other than a Boolean leave autoBuy
        // unchanged.
        if (state == null) {
            return;
        }
        if (state instanceof Boolean) {
            autoBuy = (Boolean) state;
        }
    }

    public final void checkBuyType(String s) {
        if (!"all".equals(s)) {
            "chapter".equals(s);
        }
    }

    public final void updateBonusVideoTip(boolean night) {
        if (bonusVideoTip != null) {
            StringBuilder builder;
            int tipRes;
            if (night) {
                builder = StringUtils.newBuilder("res://");
                builder.append(context.getPackageName());
                builder.append("/");
                tipRes = R.drawable.novel_pay_preview_bonus_activities_tip_night;
            } else {
                builder = StringUtils.newBuilder("res://");
                builder.append(context.getPackageName());
                builder.append("/");
                tipRes = R.drawable.novel_pay_preview_bonus_activities_tip;
            }
            Uri uri = Uri.parse(builder.append(tipRes).toString());
            bonusVideoTip.setImageURI(uri);
        }
    }

    /**
     * A single PayPreviewView is kept and reused. multiBuy and source are set before show because
     * onRequestBalance reads them later.
     */
    public final void showHalfBuyDialog(boolean multiBuy, String source) {
        ReaderManager.getInstance(context).dismissMenu();
        View root = rootView;
        if (root != null) {
            ((ViewGroup) root).setDescendantFocusability(262144);
        }
        // The panel is created only once and reused, unlike showMultiBuyDialog, which makes a new
        // one each time.
        if (payDialog == null) {
            payDialog = new PayPreviewView(context, (ViewGroup) previewRoot, this);
        }
        PayPreviewView dialog = payDialog;
        // halfBuyShown true marks a multi-chapter top-up; onRequestBalance then prefers the
        // panel's bean count over the chapter total.
        dialog.halfBuyShown = multiBuy;
        dialog.pageSource = source;
        dialog.show(PayMode.HALFBUY, toPurchaseInfo(buyInfo));
    }

    // Returns whether the pay preview has data to show
    public boolean setData(PayChapterInfo info) {
        // mode stays 0 (day palette) unless the dark theme is found below.
        int mode = 0;
        if (info == null) {
            return false;
        }
        // On the first data this manager receives, in full screen, a book listed in
        // PayBookRegistry clears the registry's needShow flag.
        if (this.payInfo == null && ReaderUtils.isFullScreen() && PayBookRegistry.getInstance().containsBook(info.bookId)) {
            PayBookRegistry.getInstance().needShow = false;
        }
        this.payInfo = info;
        String extraInfo = info.extraInfo;
        // An empty extraInfo clears hasData; the JSON parse below then throws JSONException, which
        // is caught, so the method returns false.
        if (TextUtils.isEmpty(extraInfo)) {
            hasData = false;
        }
        try {
            JSONObject object = new JSONObject(extraInfo);
            object.optInt("show_autobuy_setting");
            gid = object.optLong("gid");
            buyInfo = PayInfoParser.parseBuyInfo(object.optString("buy_info"));
            PayInfoParser.BonusInfo bonus = this.bonusInfo = PayInfoParser.parseBonusInfo(object.optString("bonus_info"));
            // Data counts as present when buy info or bonus info parsed, or the user is not logged
            // in, since the login layout needs neither.
            hasData = buyInfo != null || bonus != null || this.payInfo.status == PayStatus.STATUS_NOT_LOGIN;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (hasData) {
            Logger.debug("PayPreviewManager", "updateDataToView()");
            PayChapterInfo current = this.payInfo;
            if (current != null) {
                TextView titleView = title;
                if (titleView != null && this.content != null) {
                    titleView.setText(current.title);
                    titleLite.setText(this.payInfo.title);
                    NovelPayPreviewTextView contentView = this.content;
                    String text = this.payInfo.content;
                    // Content is trimmed and prefixed with a fixed two-character string; empty
                    // content gives an empty text.
                    contentView.setText(!TextUtils.isEmpty(text) ? StringUtils.concat("\u3000\u3000", text.trim()) : "");
                    PayChapterInfo bookInfo = this.payInfo;
                    if (bookInfo != null) {
                        String bookId = bookInfo.bookId;
                        // Comments cached for the current chapter id, if any, are bound to the
                        // content view together with the book id; with no cache the info passed is
                        // null.
                        novel.thread.model.ListModel cached = comment.CommentCache.cache != null
                                ? comment.CommentCache.cache.get(app.novel.catalog.NovelUtility.getCurrentCid()) : null;
                        this.content.bindComment(bookId, cached != null ? cached.info : null);
                    }
                }
                PayInfoParser.BonusInfo bonus = this.bonusInfo;
                // A bonus hides both the login and the pay layouts and hands the page to the bonus
                // manager.
                if (bonus != null && bonus.hasBonus) {
                    loginRoot.setVisibility(View.GONE);
                    payRoot.setVisibility(View.GONE);
                    BonusPreviewManager bonusManager = this.bonusPreviewManager;
                    if (bonusManager != null) {
                        bonusManager.showBonus(this.bonusInfo,
                                new model.BookInfo(null, this.payInfo.title, this.payInfo.content, this.payInfo.extraInfo));
                    }
                } else {
                    // Status is chosen by ordinal: 1 shows the login layout, 2 the pay layout, and
                    // any other leaves the layouts unchanged.
                    int ordinal = this.payInfo.status.ordinal();
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            String chapterExtra = this.payInfo.extraInfo;
                            int refresh;
                            // The pay layout is redrawn only for a new chapter. An empty extraInfo
                            // always redraws; a cid equal to lastCid, ignoring case, skips it;
                            // otherwise lastCid takes the new cid. E.g. two calls for the same
                            // chapter draw once until accessClearLastCid.
                            if (TextUtils.isEmpty(chapterExtra)) {
                                Logger.debug("PayPreviewManager", "isRefreshView():extraInfo is empty! refresh view!");
                                refresh = 1;
                            } else {
                                String cid = ReaderUtils.getJsonValue(chapterExtra, "cid");
                                if (!TextUtils.isEmpty(lastCid) && lastCid.equalsIgnoreCase(cid)) {
                                    Logger.debug("PayPreviewManager", "isRefreshView(): mLastCid = cid, not refresh view!");
                                    refresh = 0;
                                } else {
                                    Logger.debug("PayPreviewManager",
                                            StringUtils.newBuilder("isRefreshView(): lastCid=").append(lastCid).append("cid=").append(cid)
                                            .append("mLastCid != cid ,refresh view!").toString());
                                    lastCid = cid;
                                    refresh = 1;
                                }
                            }
                            if (refresh != 0) {
                                showPayPreviewView(this.payInfo);
                            }
                        }
                    } else {
                        BonusPreviewManager bonusManager = this.bonusPreviewManager;
                        if (bonusManager != null) {
                            bonusManager.hide();
                        }
                        loginRoot.setVisibility(View.VISIBLE);
                        payRoot.setVisibility(View.GONE);
                        NovelEventReporter.reportLogonShow();
                    }
                }
                // While logged out, PayManager holds a PayLoginCallback for this manager;
                // clearLoginCallback removes it.
                if (!NovelAccount.isLogin()) {
                    PayManager.getInstance().loginCallback = new PayLoginCallback(this);
                }
            }
            if (this.payInfo != null) {
                try {
                    // Theme choice: defaultDark gives the night palette on black; the six light
                    // themes give the day palette on the reader's own background, or white without
                    // a reader core; any other theme, or none, gives the day palette on white.
                    // Errors are printed and true is still returned.
                    String theme = (String) ReaderManager.getInstance(context).callPlugin("getReaderTheme", new Object[0]);
                    reader.controller.ReaderController readerCore = app.novel.reader.ReaderHelper.getReaderCore();
                    int readerBackground = readerCore != null ? readerCore.getBackgroundColor() : Color.WHITE;
                    String color;
                    if (!TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("defaultDark")) {
                        color = "#000000";
                        mode = 1;
                    } else {
                        if (!TextUtils.isEmpty(theme) && (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("gray")
                                || theme.equalsIgnoreCase("parchment") || theme.equalsIgnoreCase("darkyellow")
                                || theme.equalsIgnoreCase("eye_friendly") || theme.equalsIgnoreCase("memory"))) {
                            applyTheme(0, readerBackground);
                            return true;
                        }
                        color = "#FFFFFF";
                    }
                    applyTheme(mode, Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    public final void doPayTask() {
        // The submit button is made unclickable and the loading view shown before the payment
        // starts.
        paySubmit.setClickable(false);
        loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(View.VISIBLE);
        Logger.debug("PayPreviewManager", "doPayTask():buyType=" + buyInfo.buyType + "gid=" + gid);
        // PayPreviewActions is set as PayManager's listener before pay is called, so the result of
        // this payment reaches this manager.
        PayManager.getInstance().listener = new PayPreviewActions(this);
        PayManager.getInstance().pay(context, buyInfo.buyType, gid, payInfo, autoBuy ? 1 : 0);
    }

    public final void showPayPreviewView(PayChapterInfo info) {
        Logger.debug("PayPreviewManager", "showPayPreviewView()");
        BonusPreviewManager bonusManager = this.bonusPreviewManager;
        if (bonusManager != null) {
            bonusManager.hide();
        }
        loginRoot.setVisibility(View.GONE);
        payRoot.setVisibility(View.VISIBLE);
        // The price line is the server's priceTip followed by the formatted total; e.g. totalPrice
        // 30 fills the format argument with "30".
        String s = this.buyInfo.priceTip + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils.appendTo(new StringBuilder(), this.buyInfo.totalPrice, ""));
        this.priceTip.setText(s);
        String buyType = this.buyInfo.buyType;
        NovelEventReporter.reportYhPage("show");
        // payable 1 makes the button pay at once and hides the coupon badge; otherwise the button
        // leads to the top-up panel and shows couponTip when present, else hides the badge.
        if (this.buyInfo.payable == 1) {
            if (TextUtils.equals("chapter", buyType)) {
                paySubmit.setText(context.getString(R.string.novel_pay_preview_chapter_pay));
                NovelEventReporter.reportValueClick("show", "paychapter");
            } else if (TextUtils.equals("all", buyType)) {
                paySubmit.setText(context.getString(R.string.novel_pay_preview_total_pay_wholebook));
                NovelEventReporter.reportValueClick("show", "payall");
            }
            View couponView = this.payButtonCoupon;
            if (couponView != null) {
                couponView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (TextUtils.equals("all", buyType)) {
                paySubmit.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
                NovelEventReporter.reportValueClick("show", "payall");
            } else if (TextUtils.equals("chapter", buyType)) {
                paySubmit.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                NovelEventReporter.reportValueClick("show", "paychapter");
            }
            PayInfoParser.BuyInfo buy = this.buyInfo;
            if (buy != null) {
                String couponTip = buy.couponTip;
                if (!TextUtils.isEmpty(couponTip)) {
                    View couponView = this.payButtonCoupon;
                    if (couponView != null) {
                        couponView.setVisibility(View.VISIBLE);
                        this.payButtonCoupon.setText(couponTip);
                    }
                } else {
                    View couponView = this.payButtonCoupon;
                    if (couponView != null) {
                        couponView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The auto-buy row shows only for per-chapter purchases; for a whole book it is made
        // invisible, and other buy types leave it as it was.
        if (TextUtils.equals("all", buyType)) {
            View view = autoBuyContainer;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", buyType)) {
            View view = autoBuyContainer;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                NovelEventReporter.reportBuyClick("show");
            }
        }
        paySubmit.setOnClickListener(this);
        // A missing server tip is replaced with the default string and written back into buyInfo,
        // so later reads see it too.
        if (TextUtils.isEmpty(this.buyInfo.autoBuyTip)) {
            this.buyInfo.autoBuyTip = context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }
        TextView tipView = autoBuyTip;
        if (tipView != null) {
            tipView.setText(this.buyInfo.autoBuyTip);
        }
        // For a book already in the local database a stored "0" turns auto-buy off, then the
        // global switch can turn it back on; a stored value that is not a number is ignored.
        if (BookDatabase.getInstance().getBookInfo(gid) != null) {
            String savedAutoBuy = BookDatabase.getInstance().getAutoBuy(gid);
            try {
                if (Integer.valueOf(savedAutoBuy).intValue() == 0) {
                    autoBuy = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (CommonUtils.isAutoBuyEnabled()) {
                autoBuy = true;
            }
        }
        updateAutoBuyIcon();
        NovelEventReporter.reportPayChapters("show");
        // showDiscount may set operateType to 1, which keeps the ad video offer below from taking
        // the buy-more row.
        showDiscount();
        // Without a discount the buy-more row offers the ad video (operateType 2) when the server
        // offers one.
        if (operateType == 0 && !TextUtils.isEmpty(this.buyInfo.adVideoTitle)) {
            // A new AdVideoInfo with empty AdVideoData is made here for onEvaVideoClick to read.
            adVideoInfo = new AdVideoInfo();
            adVideoInfo.videoData = new AdVideoData();
            operateType = 2;
            buyMoreLayout.setVisibility(View.VISIBLE);
            operateArea.setVisibility(View.VISIBLE);
            bonusVideoTip.setVisibility(View.VISIBLE);
            buyMoreText.setVisibility(View.VISIBLE);
            setBuyMoreText(this.buyInfo.adVideoTitle);
        }
        // The banner is shown only with a scheme and text and a scheme other than the text "null";
        // without bottomBanner the method returns early.
        if (!TextUtils.isEmpty(this.buyInfo.bannerJson)) {
            BannerInfo banner = bannerInfo = new BannerInfo(this.buyInfo.bannerJson);
            if (bottomBanner == null) {
                return;
            }
            if (!TextUtils.isEmpty(banner.scheme) && !TextUtils.isEmpty(bannerInfo.text) && !"null".equalsIgnoreCase(bannerInfo.scheme)) {
                bottomBanner.setVisibility(View.VISIBLE);
                bottomBanner.setOnClickListener(this);
                if (!TextUtils.isEmpty(bannerInfo.dayIcon)) {
                    NovelContainerImageView iconView = bottomBannerIcon;
                    if (iconView != null) {
                        iconView.setImageURI(Uri.parse(bannerInfo.dayIcon));
                    }
                }
                if (!TextUtils.isEmpty(bannerInfo.text) && bottomBannerIcon != null) {
                    bottomBannerText.setText(bannerInfo.text);
                }
                String statValue;
                // Five banner types send a show stat with their own value; any other type keeps
                // the banner visible but sends no stat.
                if ("monthly".equalsIgnoreCase(bannerInfo.type)) {
                    statValue = "ywby";
                } else if ("checkin".equalsIgnoreCase(bannerInfo.type)) {
                    statValue = "shuquan";
                } else if ("bonus".equalsIgnoreCase(bannerInfo.type)) {
                    statValue = "huodong";
                } else if ("membershipplus_discount".equalsIgnoreCase(bannerInfo.type)) {
                    statValue = "vip_purchase_discount";
                } else {
                    if (!"membershipplus_free".equalsIgnoreCase(bannerInfo.type)) {
                        return;
                    }
                    statValue = "vip_purchase_free";
                }
                NovelStatUtils.sendBookStat1022("novel", "show", "chapterbuy", "paynovel", statValue, null, null, null);
                return;
            }
        }
        // Reached when there is no usable banner; INVISIBLE keeps the banner's space in the
        // layout.
        View bannerView = bottomBanner;
        if (bannerView != null) {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The login button opens the login page with request code 1002 and source novel_pay.
        if (view.getId() == R.id.btn_novel_pay_login) {
            NovelEventReporter.reportLogonClick();
            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (view.getId() != R.id.tv_pay_preview_coupon_detail_tip
                && view.getId() != R.id.iv_pay_preview_coupon_detail_arrow) {
            if (view.getId() == R.id.bt_pay_submit) {
                PayInfoParser.BuyInfo info = this.buyInfo;
                String buyType = info.buyType;
                // Payable purchases start at once; otherwise the pending purchase is stored in
                // PayManager with recharge scene 0 and the half-buy panel opens in single mode
                // with source chapter_purchase.
                if (info.payable == 1) {
                    checkBuyType(buyType);
                    doPayTask();
                } else {
                    checkBuyType(buyType);
                    PayManager.getInstance().rechargeScene = 0;
                    PayManager.getInstance().setPendingPay(payInfo, this.buyInfo.buyType, gid);
                    showHalfBuyDialog(false, "chapter_purchase");
                }
                NovelEventReporter.reportValueClick("click", TextUtils.equals("all", buyType) ? "payall" : "paychapter");
            } else {
                // operateType 1 opens the discount guide page, 2 opens the ad video, and 0 falls
                // through to the multi-buy panel below, the same as a click on the auto-buy-more
                // row.
                if (view.getId() == R.id.tv_pay_preview_buy_more) {
                    int type = operateType;
                    if (type != 0) {
                        if (type == 1) {
                            PayInfoParser.BuyInfo info = this.buyInfo;
                            // The discount is re-parsed from buyInfo on each click; without that
                            // JSON the earlier discountInfo is used, and with none nothing opens
                            // but the click stat is still sent.
                            if (info != null && !TextUtils.isEmpty(info.discountJson)) {
                                discountInfo = new DiscountInfo(this.buyInfo.discountJson);
                            }
                            if (discountInfo != null) {
                                // An empty buy type is stored as the pending purchase before the
                                // guide page opens with the discount's extra.
                                PayManager.getInstance().setPendingPay(payInfo, "", gid);
                                try {
                                    Intent intent = new Intent(HostBridge.getContext(),
                                            NovelFloatGuideActivity.class);
                                    intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                                    intent.putExtra("is_fullscreen", true);
                                    intent.putExtra("extra", discountInfo.extra);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    HostBridge.getContext().startActivity(intent);
                                } catch (Exception e) {
                                    Logger.error(e.toString());
                                }
                                NovelEventReporter.reportSecondPageClick("show", "popup");
                            }
                            NovelEventReporter.reportCxNovel("click");
                            return;
                        }
                        if (type == 2) {
                            // Clicks within 500 ms of the last accepted one are ignored, but the
                            // click stat is sent every time.
                            if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
                                this.lastClickTime = System.currentTimeMillis();
                                onEvaVideoClick();
                            }
                            NovelEventReporter.reportValueClick("click", "adclick");
                        }
                        return;
                    }
                } else {
                    // Banner clicks need a scheme. The two membership types do not invoke the
                    // scheme; every other type opens it through the host, and then the same
                    // five-type stat as the show stat is sent with "click".
                    if (view.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
                        BannerInfo banner = bannerInfo;
                        if (banner != null && !TextUtils.isEmpty(banner.scheme)) {
                            if (!"membershipplus_discount".equalsIgnoreCase(bannerInfo.type)
                                    && !"membershipplus_free".equalsIgnoreCase(bannerInfo.type)) {
                                HostBridge.invokeScheme(context, bannerInfo.scheme);
                            } else {
                                HostBridge.getContext();
                            }
                            String statValue;
                            if ("monthly".equalsIgnoreCase(bannerInfo.type)) {
                                statValue = "ywby";
                            } else if ("checkin".equalsIgnoreCase(bannerInfo.type)) {
                                statValue = "shuquan";
                            } else if ("bonus".equalsIgnoreCase(bannerInfo.type)) {
                                statValue = "huodong";
                            } else if ("membershipplus_discount".equalsIgnoreCase(bannerInfo.type)) {
                                statValue = "vip_purchase_discount";
                            } else {
                                if (!"membershipplus_free".equalsIgnoreCase(bannerInfo.type)) {
                                    return;
                                }
                                statValue = "vip_purchase_free";
                            }
                            NovelStatUtils.sendBookStat1022("novel", "click", "chapterbuy", "paynovel", statValue, null, null, null);
                        }
                        return;
                    }
                    // The new state is saved through CommonUtils and the icon redrawn; the
                    // per-book value is written only by saveAutoBuySetting.
                    if (view.getId() == R.id.ll_auto_buy_contrainer) {
                        if (autoBuy) {
                            autoBuy = false;
                        } else {
                            autoBuy = true;
                        }
                        CommonUtils.setAutoBuyStatus(autoBuy);
                        NovelEventReporter.reportBuyClick("click");
                        updateAutoBuyIcon();
                        return;
                    }
                    // Other ids, such as the operate area that also has this listener, return here
                    // without action.
                    if (view.getId() != R.id.ll_auto_buy_more_container) {
                        return;
                    }
                }
                showMultiBuyDialog();
                NovelEventReporter.reportPayChapters("click");
            }
        } else {
            // Returns early when ClickThrottle reports the 500 ms window still open.
            if (ClickThrottle.isThrottled(500L)) {
                return;
            }
            ReaderManager.getInstance(context).dismissMenu();
            View root = rootView;
            if (root != null) {
                ((ViewGroup) root).setDescendantFocusability(262144);
            }
            // This discount panel is not stored in payDialog; restoreDiscountClose is called right
            // after show.
            PayPreviewView dialog = new PayPreviewView(context, (ViewGroup) previewRoot, this);
            dialog.show(PayMode.DISCOUNT, toPurchaseInfo(this.buyInfo));
            dialog.restoreDiscountClose();
            NovelEventReporter.reportYhPage("click");
        }
    }

    public final void setBuyMoreText(String s) {
        // The whole text is underlined; null or empty text leaves the current text untouched.
        if (buyMoreText != null && !TextUtils.isEmpty(s)) {
            SpannableString underlined = new SpannableString(s);
            underlined.setSpan(new UnderlineSpan(), 0, s.length(), 33);
            buyMoreText.setText(underlined);
        }
    }

    /**
     * Returns -1 when nothing is saved or the preferences are unavailable.
     */
    public final int getSavedTextSize() {
        // The stored value is a font level used as a table index, not a size; initViews maps it
        // through the two size tables.
        SharedPreferences sharedPreferences = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return -1;
        }
        return sharedPreferences.getInt("now_text_size_sp", -1);
    }

    /** Shows the pay preview of a chapter the reader hands over; false without its pay info. */
    public boolean bind(ReaderChapter chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.payInfo)) {
            return false;
        }
        try {
            // Only gid, title, content and extra_info are copied; a missing key gives an empty
            // string, and invalid JSON returns false.
            JSONObject json = new JSONObject(chapter.payInfo);
            PayChapterInfo info = new PayChapterInfo();
            info.bookId = json.optString("gid");
            info.title = json.optString("title");
            info.content = json.optString("content");
            info.extraInfo = json.optString("extra_info");
            return setData(info);
        } catch (JSONException e) {
            return false;
        }
    }

    /** Lets go of the page: its login callback and its place in the reader's view tree. */
    public void release() {
        clearLoginCallback();
        ClickThrottle.removeFromParent(rootView);
    }

    public View getView() {
        // rootView goes through ClickThrottle.removeFromParent before it is returned, the same
        // call release makes.
        ClickThrottle.removeFromParent(rootView);
        return rootView;
    }

    public Object saveState() {
        // The flag is boxed as a Boolean, the only type restoreState accepts.
        return autoBuy;
    }

    // Opens the novel home tab in the host app
    public final void openNovelHome() {
        // Asks the SDK router to open a fixed JSON target; any exception, including a JSON parse
        // error, is only printed.
        try {
            NovelSdk.getRouter()
                    .open(context,
                    new JSONObject("{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        // Size choice: a saved level 0 to 9 indexes the table; otherwise the reader's font level
        // minus one, if 0 to 9; otherwise 63. E.g. no saved level and font level 3 gives index 2,
        // a title of 63 px and content of 50 px.
        int level = getSavedTextSize();
        int titleSize;
        if (level >= 0 && level < 10) {
            titleSize = TITLE_TEXT_SIZES[level];
        } else {
            int fontLevel = ReaderUtils.getFontSizeLevel() - 1;
            titleSize = fontLevel >= 0 && fontLevel < 10 ? TITLE_TEXT_SIZES[fontLevel] : 63;
        }
        titleTextSize = titleSize;
        int contentLevel = getSavedTextSize();
        int contentSize;
        if (contentLevel >= 0 && contentLevel < 10) {
            contentSize = CONTENT_TEXT_SIZES[contentLevel];
        } else {
            int fontLevel = ReaderUtils.getFontSizeLevel() - 1;
            contentSize = fontLevel >= 0 && fontLevel < 10 ? CONTENT_TEXT_SIZES[fontLevel] : 50;
        }
        contentTextSize = contentSize;
        // Every widget lookup and listener below runs only when the layout contains
        // pay_preview_root.
        View view = rootView.findViewById(R.id.pay_preview_root);
        previewRoot = view;
        if (view != null) {
            // The attach listener is given this manager so it can react when the preview is
            // attached to or detached from a window.
            view.addOnAttachStateChangeListener(new PayPreviewAttachListener(this));
            (title = (TextView) previewRoot.findViewById(R.id.pay_preview_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            titleLite = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_title_lite);
            // In full screen the title moves up by 24dp and the lite title is hidden; otherwise
            // immersive notch screens push the lite title down by the status bar height.
            if (ReaderUtils.isFullScreen()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                int offset = (int) context.getResources().getDimension(R.dimen.novel_dimens_24dp);
                layoutParams.topMargin -= offset;
                title.setLayoutParams(layoutParams);
                titleLite.setVisibility(View.INVISIBLE);
            } else if (ReaderUtils.isImmersive() && ReaderUtils.isNotch()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLite.getLayoutParams();
                int topMargin = layoutParams.topMargin;
                layoutParams.topMargin = DensityUtils.getStatusBarHeight() + topMargin;
                titleLite.setLayoutParams(layoutParams);
            }
            (content = (NovelPayPreviewTextView) previewRoot.findViewById(R.id.pay_preview_content)).setPreviewTextSize(0, contentTextSize);
            underLine = previewRoot.findViewById(R.id.pay_under_line);
            RelativeLayout bonusRoot = (RelativeLayout) previewRoot.findViewById(R.id.relative_novel_bonus_root);
            this.bonusPreviewManager = new BonusPreviewManager(context, bonusRoot);
            loginRoot = (RelativeLayout) previewRoot.findViewById(R.id.relative_novel_pay_login_root);
            loginTip = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_tip);
            loginSubTip = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);
            // Clicks on the login button reach the login branch of onClick.
            View loginButton = (NovelReaderLoginBtnView) previewRoot.findViewById(R.id.btn_novel_pay_login);
            if (loginButton != null) {
                loginButton.setOnClickListener(this);
            }
            payRoot = previewRoot.findViewById(R.id.relative_novel_pay_preview_root);
            priceTip = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_sigle_price_tip);
            (couponDetailTip = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_coupon_detail_tip)).setOnClickListener(this);
            (couponDetailArrow = (ImageView) previewRoot.findViewById(R.id.iv_pay_preview_coupon_detail_arrow)).setOnClickListener(this);
            (autoBuyContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_contrainer)).setOnClickListener(this);
            autoBuyCheckIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_check_icon);
            autoBuyTip = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_check_tip);
            this.paySubmit = (TextView) previewRoot.findViewById(R.id.bt_pay_submit);
            payButtonCoupon = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // Clickable at start; doPayTask turns it off when a payment begins.
            this.paySubmit.setClickable(true);
            autoBuyMoreContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_more_container);
            autoBuyMoreText = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_more);
            autoBuyMoreIcon = (ImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_more_icon);
            // The auto-buy-more row, operate area and buy-more text all report to onClick, which
            // sorts them by id.
            autoBuyMoreContainer.setOnClickListener(this);
            operateArea = (RelativeLayout) previewRoot.findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_more);
            operateArea.setOnClickListener(this);
            buyMoreText.setOnClickListener(this);
            buyMoreLayout = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_buy_more);
            bonusVideoTip = (NovelContainerImageView) previewRoot.findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            discountTimerIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            discountTimerText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);
            bottomBanner = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomBannerIcon = (NovelContainerImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomBannerText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bannerRightArrow = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_bottom_banner_right_arrow);
            (loadingView = (LoadingView) previewRoot.findViewById(R.id.novel_pay_preview_loading))
                    .setMsg(R.string.novel_pay_preview_loading_text);
        }
    }

    @Override
    public void onRechargeMultiBuy(int count) {
        // The pending purchase in PayManager is set to count chapters with buy type chapter and
        // recharge scene 1, then the half-buy panel opens in multi mode so onRequestBalance takes
        // the panel's bean count.
        checkBuyType("all");
        PayChapterInfo info = this.payInfo;
        if (info != null) {
            if (TextUtils.isEmpty(ReaderUtils.getJsonValue(info.extraInfo, "cid"))) {
                ChapterInfo chapter = this.payInfo.chapter;
            }
            PayManager.getInstance().rechargeScene = 1;
            PayManager manager = PayManager.getInstance();
            PayChapterInfo current = this.payInfo;
            long gid = this.gid;
            manager.pendingPayInfo = current;
            manager.pendingBuyType = "chapter";
            manager.pendingGid = gid;
            manager.pendingCount = count;
            showHalfBuyDialog(true, "multi_purchase");
        }
    }

    @Override
    public void onMultiBuy(int count) {
        // Buys count chapters for the current cid, which falls back to chapter.chapterId when the
        // JSON value is empty; nothing is sent without payInfo.
        checkBuyType("all");
        PayChapterInfo info = this.payInfo;
        if (info != null) {
            String cid = ReaderUtils.getJsonValue(info.extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterInfo chapter = this.payInfo.chapter;
                if (chapter != null) {
                    cid = chapter.chapterId;
                }
            }
            PayManager.getInstance().multiBuy(context, gid, cid, this.payInfo, count, autoBuy ? 1 : 0);
        }
    }

    @Override
    public void onDirectBuy(int count) {
        // Reached from selectCount once the balance covers the count; DirectBuyCallback gets this
        // manager to handle the answer.
        PayChapterInfo info = this.payInfo;
        if (info != null) {
            String cid = ReaderUtils.getJsonValue(info.extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                ChapterInfo chapter = this.payInfo.chapter;
                if (chapter != null) {
                    cid = chapter.chapterId;
                }
            }
            PayManager.getInstance().directBuy(context, gid, cid, autoBuy ? 1 : 0, count, new DirectBuyCallback(this));
        }
    }

    public PayPreviewManager(Context context) {
        // Only the application context is kept, so this manager holds no activity.
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Inflated without a parent; initViews then binds the widgets from it, so rootView must be
        // set before that call.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.novel_pay_preview, null, false);
        // The shared cache is created on the first construction and reused by later instances.
        if (sPreviewCache == null) {
            sPreviewCache = new ConcurrentHashMap<>();
        }
        initViews();
    }

    public static CountDownTimer accessSetCountDownTimer(PayPreviewManager manager, CountDownTimer timer) {
        manager.countDownTimer = timer;
        return timer;
    }

    /** The preview's display state and the privilege a purchase grants, when known. */
    public int previewState;
    public app.reader.download.buy.PrivilegeInfo privilegeInfo;

    public static int getPreviewState(PayPreviewManager manager) {
        return manager.previewState;
    }

    public static app.reader.download.buy.PrivilegeInfo getPrivilegeInfo(PayPreviewManager manager) {
        return manager.privilegeInfo;
    }

    /** The buy info as the pay panel reads it: the chapter price and the discount breakdown. */
    private static app.reader.download.buy.NovelBonusModel.PurchaseInfo toPurchaseInfo(PayInfoParser.BuyInfo buy) {
        app.reader.download.buy.NovelBonusModel.PurchaseInfo info = new app.reader.download.buy.NovelBonusModel.PurchaseInfo();
        // A null buy gives an empty PurchaseInfo; otherwise the chapter price is copied and
        // discountJson is parsed through a BuyChapter built with null, then converted by
        // PayPreviewView.
        if (buy != null) {
            info.chapterPrice = buy.chapterPrice;
            info.discountInfo = PayPreviewView.toDiscountInfo(new app.reader.download.buy.BuyInfo.BuyChapter(null).parseDiscount(buy.discountJson));
        }
        return info;
    }
}
