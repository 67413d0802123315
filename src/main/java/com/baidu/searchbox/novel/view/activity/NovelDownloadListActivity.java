/*
 * Lists one book's chapters for batch download, lets the user pick chapters or whole sections,
 * shows the pick's price, balance and coupon, and runs the paid, charge-then-pay or free download
 * that the bottom button names. onCreate reads the book id and page tag from the intent, binds the
 * bottom views and then the list, registers event handlers, and asks prices for the adapter's
 * starting pick. Each later change of pick goes through onChaptersChanged and loadChapterPrices,
 * which put the bottom area into a loading state and send a price request. The button's text is
 * the state that onSubmitClick dispatches on. Static fields of NovelDownloadDataManager tie the
 * page to a download that outlives it: onResume reads them to show progress, and onDestroy resets
 * them.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import app.action.ActionCode;
import app.action.ShareLink;
import telrevo.TelreVoHelper;
import novel.pay.NovelEventReporter;
import util.FileUtils;
import app.config4.ClickThrottle;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.download.ActivityHolder;
import app.novel.download.ConsumeTouchListener;
import app.novel.download.DownloadCallback;
import app.novel.download.DownloadFinishHandler;
import app.novel.download.DownloadListClickListener;
import app.novel.download.DownloadProcessHandler;
import app.novel.download.EditModeClickListener;
import app.novel.download.FinishClickListener;
import app.novel.download.ItemActionClickListener;
import app.novel.download.ItemCheckClickListener;
import app.novel.download.ListRefreshHandler;
import app.novel.download.OpenVipHandler;
import app.novel.download.ProgressRunnable;
import app.novel.download.RefreshCallback;
import app.novel.download.ResultCallback;
import app.novel.download.VisibilityRunnable;
import element.ChapterEntry;
import element.ChapterHeaderItem;
import element.ChapterItem;
import app.bus.BusHolder;
import events.DownloadFinishEvent;
import events.DownloadProcessEvent;
import events.OpenVipEvent;
import events.VipChargeEvent;
import lifecycle.ActivityCallback;
import lifecycle.ActivityRegistry;
import app.novel.ui2.Logger;
import novel.util2.ApiTask;
import novel.util2.NovelUtils;
import app.runtime.NightModeHelper;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BeanPriceRequest;
import app.novel.shelf.BuyChaptersRequest;
import app.reader.overlay.BackgroundLoader;
import app.rewardvideo.NovelStatUtils;
import text.StringUtils;
import novel.util.DimenUtils;
import novel.util.NovelUtil;

import app.novel.download.adapter.DownloadListAdapter;
import app.novel.reader.ui.download.list.status.DownloadStatus;
import novel.sdk.core.feature.download.view.StickyHeaderTracker;
import novel.sdk.core.feature.widget.scroll.FastScroller;
import app.ui.toast.NovelToast;
import app.reader.download.buy.NovelBonusModel;
import app.reader.download.buy.VipInfo;
import app.reading.progress.ReaderManager;
import novel.ui.page.NovelThemedPage;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayMode;
import novel.pay.preview.PayPreviewView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class NovelDownloadListActivity extends NovelThemedPage
        implements View.OnClickListener, PayDialogListener, ActivityCallback {
    /**
     * Log tag; buySelectedChapters logs under it.
     */
    public static String TAG = "NovelDownloadListActivity";
    /**
     * Static, so every instance of this page shares it and it outlives any one page;
     * onLoginSuccess sets it to true only when the network is up, and hasLoggedIn reads it.
     */
    public static boolean loggedIn;

    /**
     * State of the select-all control. toggleSelectAll moves it through its cycle and
     * updateSelectAllIcon draws it; once it is STATUS_DOWNLOADED, toggleSelectAll ignores taps.
     */
    public DownloadStatus downloadStatus = DownloadStatus.STATUS_NO_CHECK;
    public boolean chaptersLoaded = false;
    /**
     * Raised by formatPriceText when the pick costs nothing; updateVipInfoView reads it to hide
     * the top-up hint and lowers it again.
     */
    public boolean freeCouponFlag = false;
    public NovelNetworkErrorView networkErrorView;
    public String bookId;
    public String ubcPage;
    /**
     * The joined chapter ids of the last price request. loadChapterPrices sends no new request
     * while the selection still joins to this same string, so taps that leave the pick unchanged
     * cost no network call.
     */
    public String lastChapterIds;
    public DownloadListAdapter chapterAdapter;
    public LinearLayoutManager layoutManager;
    public VipInfo vipInfo;
    public PayPreviewView payDialog;
    /**
     * Created in onCreate and handed to the pay dialog. updateVipInfoView fills chapterPrice from
     * the server price, and a coupon tap fills discountInfo.
     */
    public NovelBonusModel.PurchaseInfo purchaseInfo;
    /**
     * Raised when the charge dialog opens. The next onResume buys the current pick once and lowers
     * it; updateVipInfoView also lowers it, with a toast, when the balance is still short.
     */
    public boolean pendingBuyAfterCharge;
    public ChapterHeaderItem currentHeader;
    public TextView closeButton;
    public RecyclerView chapterList;
    public View coverView;
    public View topTip;
    public TextView topTipText;
    public View dividerLine;
    public ViewGroup headerView;
    public ImageView leftIcon;
    public TextView titleContent;
    public ImageView rightIcon;
    /**
     * Adapter position of the first visible row, as last seen by updateStickyHeader; the sticky
     * header shows the section at this position.
     */
    public int headerPosition;
    public View rootView;
    public TextView selectAllText;
    public TextView titleView;
    public View bottomDivider;
    public ImageView selectAllImage;
    public View selectAllLayout;
    public NovelBdShimmerViewWrapper loadingView;
    public FastScroller fastScroller;
    /**
     * Written through setHeaderTranslation and compared with the top of the next section row to
     * slide the sticky header up.
     */
    public float headerTranslation;

    public LinearLayout vipArea;
    public RelativeLayout vipBannerLayout;
    public TextView vipBannerText;
    public TextView vipBannerButton;
    public View nightMask;
    public TextView selectedChapterText;
    public TextView priceText;
    public TextView couponText;
    public ImageView couponArrow;
    public LinearLayout balanceContainer;
    public TextView balanceText;
    public TextView needPayText;
    public TextView submitButton;
    public TextView tipDownloadText;
    public TextView tipDeclarationText;
    /**
     * Intent extra keys: startLoginForDownload writes both, and onCreate and isPageValid read
     * them.
     */
    public static String KEY_BOOK_ID = "key_book_id";
    public static String KEY_UBC_PAGE = "key_ubc_page";
    /**
     * Sent with every stat event this page reports.
     */
    public String multiDownloadTag = "multi_download_0";

    /**
     * 检查网络状态，可用时构建登录跳转参数
     */
    public static void startLoginForDownload(final Context context, final String bookId,
            final String ubcPage) {
        // With no context or no book id there is nothing to open, so the call returns without a
        // toast.
        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }

        // 检查网络连接状态
        if (!NovelUtils.isNetworkConnecting()) {
            // The toast is shown on the current foreground activity, not on the context passed in,
            // which need not be an activity.
            NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                    R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        TelreVoHelper.getAppContext();
        ClickThrottle.shouldSkipAd();
        new ActionCode();
        TelreVoHelper.getAppContext();
        new ShareLink(
                "login",
                "native",
                "novel_download"
        );
        // Nobody signs in here: the list opens on the book, and its free chapters download.
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_UBC_PAGE, ubcPage);
        // Required when context is not an Activity, such as an application context; starting an
        // activity from such a context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The top-up panel opened: the bean products and the balance for the chosen chapters' price. */
    @Override
    public void onRequestBalance() {
        loadCouponInfo();
    }

    @Override
    public void loadCouponInfo() {
        // chapterPrice stays 0 until updateVipInfoView copies the server price in, so the top-up
        // panel asks for bean prices only after a priced answer has arrived; a price of 0 or less
        // sends nothing.
        int chapterPrice = purchaseInfo.chapterPrice;
        if (chapterPrice <= 0) {
            return;
        }

        // 上报loading show
        NovelEventReporter.reportChargeHalf("show", "", "loading");
        // The request carries the price it was built for, and the callback gets both the page and
        // that same price, so the answer is tied to this price even if the pick changes in the
        // meantime.
        ApiTask priceRequest = new BeanPriceRequest(chapterPrice);
        priceRequest.callback =
                new ResultCallback(this, chapterPrice);
        priceRequest.execute();
    }

    public final void initViews() {
        // The shimmer is bound and switched on first so it covers the list while chapters load;
        // setLoadingVisible only posts the change to an executor, so it takes effect later.
        loadingView = (NovelBdShimmerViewWrapper) findViewById(R.id.novel_download_shimmer_view);
        loadingView.setType(1);
        setLoadingVisible(true);

        networkErrorView = (NovelNetworkErrorView) findViewById(R.id.novel_download_network_error_view);
        coverView = findViewById(R.id.novel_download_list_cover_view);

        topTipText = (TextView) findViewById(R.id.novel_top_tip_tv);
        topTip = findViewById(R.id.novel_top_tip);

        headerView = (ViewGroup) findViewById(R.id.novel_download_header_item);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        titleContent = (TextView) findViewById(R.id.title_content);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        dividerLine = findViewById(R.id.novel_download_interval_cell__dividing_line);
        closeButton = (TextView) findViewById(R.id.novel_top_title_close);

        selectAllImage = (ImageView) findViewById(R.id.novel_top_title_all_select_im);
        selectAllLayout = findViewById(R.id.novel_top_title_all_select_ll);

        titleView = (TextView) findViewById(R.id.novel_top_title_title);
        selectAllText = (TextView) findViewById(R.id.novel_top_title_all_select_tv);
        bottomDivider = findViewById(R.id.novel_top_title_bottom_divide);
        rootView = findViewById(R.id.novel_download_list_root);
        FrameLayout galleryWrapper =
                (FrameLayout) findViewById(R.id.novel_top_download_list_layout);

        chapterList = (RecyclerView) findViewById(R.id.novel_top_download_list_area);

        // Sizes passed to FastScroller are given in dp and converted to pixels: on a screen with
        // density 3, 14 dp gives 42 px and 38 dp gives 114 px.
        int fastScrollSize = DimenUtils.dp2px(this, 14.0f);
        int fastScrollBar = DimenUtils.dp2px(this, 38.0f);
        fastScroller = new FastScroller(chapterList,
                NovelUtil.getDrawableForTheme(NightModeHelper.isReady()
                        ? R.drawable.novel_download_scrollbar_thumb_drawable_night
                        : R.drawable.novel_download_scrollbar_thumb_drawable),
                NovelUtil.getDrawableForTheme(R.drawable.novel_download_scrollbar_line_drawable),
                fastScrollSize, fastScrollBar);
        // The 6 dp right margin is set after construction, so the list is invalidated for the
        // scroller to redraw with it.
        int right = DimenUtils.dp2px(this, 6.0f);
        fastScroller.rightMargin = right;
        fastScroller.recyclerView.invalidate();
        // Orientation 1 is LinearLayoutManager.VERTICAL and the layout is not reversed, so
        // chapters run top to bottom.
        layoutManager = new LinearLayoutManager(this, 1, false);
        chapterList.setLayoutManager(layoutManager);

        // The adapter gets the book id and its scroll helper before loadChapters, so loading
        // starts with both already in place.
        chapterAdapter = new DownloadListAdapter(this, chapterList);
        chapterList.setAdapter(chapterAdapter);
        chapterAdapter.setBookId(bookId);
        chapterAdapter.scrollHelper = new ActivityHolder(this);
        chapterAdapter.loadChapters(bookId);

        chapterList.addOnScrollListener(new StickyHeaderTracker(this));

        closeButton.setOnClickListener(new FinishClickListener(this));
        // Only this view is null-checked; the other click targets are assumed present in the
        // layout.
        if (null != selectAllLayout) {
            selectAllLayout.setOnClickListener(new EditModeClickListener(this));
        }
        leftIcon.setOnClickListener(new ItemActionClickListener(this));
        headerView.setOnClickListener(new ItemCheckClickListener(this));
        networkErrorView
                .setTextButtonClickListener(
                        new DownloadListClickListener(this));
    }

    public final void initVipViews() {
        vipArea = (LinearLayout) findViewById(R.id.novel_bottom_vip_area);
        // The VIP area starts hidden; refreshDownloadState hides it again once the book is fully
        // downloaded.
        vipArea.setVisibility(View.GONE);

        vipBannerLayout = (RelativeLayout) findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView vipBannerIcon = (ImageView) findViewById(R.id.novel_bottom_vip_banner_icon);

        vipBannerText = (TextView) findViewById(R.id.novel_bottom_vip_banner_text);
        vipBannerButton =
                (TextView) findViewById(R.id.novel_bottom_vip_banner_button);
        // Every bottom-area click target uses this page as its listener, and onClick tells them
        // apart by view id.
        vipBannerButton.setOnClickListener(this);
        vipBannerLayout.setOnClickListener(this);

        nightMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);

        selectedChapterText = (TextView) findViewById(R.id.novel_vip_selected_chapter);
        priceText = (TextView) findViewById(R.id.novel_vip_price);
        couponText = (TextView) findViewById(R.id.novel_vip_price_coupon);
        couponText.setOnClickListener(this);

        couponArrow = (ImageView) findViewById(R.id.novel_vip_coupon_detail_arrow);
        couponArrow.setOnClickListener(this);

        balanceContainer = (LinearLayout) findViewById(R.id.novel_vip_balance_container);
        balanceText = (TextView) findViewById(R.id.novel_vip_balance);
        needPayText = (TextView) findViewById(R.id.novel_vip_need_pay);

        submitButton = (TextView) findViewById(R.id.novel_vip_submit);
        submitButton.setOnClickListener(this);

        LinearLayout tip = (LinearLayout) findViewById(R.id.novel_vip_tip);
        tip.setOnClickListener(this);

        tipDownloadText = (TextView) findViewById(R.id.novel_vip_tip_download);
        tipDeclarationText = (TextView) findViewById(R.id.novel_vip_tip_declaration);

        // The banner background is loaded by resource name into the banner layout.
        new BackgroundLoader().loadBackground(this, getResources(),
                vipBannerLayout, "novel_download_chapters_vip_bg");
    }

    @Override
    public void onThemeChanged(boolean isNightMode) {
        super.onThemeChanged(isNightMode);
        // Re-colors every bound view for the new theme; onResume calls onThemeChanged too, so a
        // theme change made while the page was away is picked up.
        applyNightMode();
    }

    /**
     * Touches views from both initViews and initVipViews, so it may only run after both have bound
     * their views.
     */
    public final void applyNightMode() {
        final boolean isNight = NightModeHelper.isReady();

        coverView.setBackgroundColor(NovelUtil.getThemeColor(R.color.NC208));
        // The cover's touch listener is set here, on each theme change, as well as its color.
        coverView.setOnTouchListener(new ConsumeTouchListener(this));

        topTip.setBackgroundColor(
                NovelUtil.getThemeColor(
                        isNight ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        topTipText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));

        dividerLine.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));
        headerView.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        titleContent.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

        rootView.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC18));
        titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

        closeButton.setTextColor(NovelUtil.getThemeColor(R.color.GC3));

        selectAllText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));

        bottomDivider.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC34));

        fastScroller.thumbDrawable = NovelUtil.getDrawableForTheme(
                isNight ? R.drawable.novel_download_scrollbar_thumb_drawable_night
                        : R.drawable.novel_download_scrollbar_thumb_drawable);
        // The new thumb drawable is stored in every case, but the list is invalidated at once only
        // when the scroller's state is 1.
        if (fastScroller.state == 1) {
            fastScroller.recyclerView.invalidate();
        }

        vipArea.setBackgroundColor(NovelUtil.getThemeColor(R.color.NC27));
        nightMask.setVisibility(isNight ? View.VISIBLE : View.GONE);

        selectedChapterText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        priceText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        couponText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        couponArrow.setBackgroundResource(
                isNight
                        ? R.drawable.novel_pay_preview_bouns_detail_rightarrow_night
                        : R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);

        balanceText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        needPayText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));

        // The button text doubles as state: when it reads as the no-chapters text, the button
        // keeps its greyed look, with the day drawable tinted GC60 by day and a separate drawable
        // by night; any other text gets the normal button background.
        if (TextUtils.equals(submitButton.getText().toString(),
                getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            GradientDrawable drawable = (GradientDrawable) NovelUtil.getDrawableForTheme(
                    R.drawable.novel_download_list_button_default_bg_day);
            int color = NovelUtil.getThemeColor(R.color.GC60);
            drawable.setColor(color);
            submitButton.setBackground(isNight
                    ? NovelUtil.getDrawableForTheme(
                    R.drawable.novel_download_list_button_default_bg_night) : drawable);
        } else {
            submitButton.setBackgroundResource(isNight
                    ? R.drawable.novel_download_list_button_bg_night
                    : R.drawable.novel_download_list_button_bg_day);
        }

        submitButton.setTextColor(NovelUtil.getThemeColor(R.color.GC67));

        tipDownloadText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        tipDeclarationText.setTextColor(NovelUtil.getThemeColor(R.color.NC7));

        vipBannerText.setTextColor(NovelUtil.getThemeColor(R.color.NC172));

        vipBannerButton.setTextColor(NovelUtil.getThemeColor(R.color.NC172));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a book id the page finishes before setContentView, so no view is bound and
        // nothing is registered; onDestroy repeats this check to skip its cleanup in that case.
        if (!isPageValid()) {
            finish();
            return;
        }
        // The slide-in animation is applied before the layout is set.
        applyEnterAnimation();
        setContentView(R.layout.novel_download_list_activity);
        setImmersive(true);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle params = intent.getExtras();
            if (params != null) {
                // isPageValid has already proved the intent carries a non-empty book id, so bookId
                // is set here; ubcPage may still be null.
                bookId = params.getString(KEY_BOOK_ID);
                ubcPage = params.getString(KEY_UBC_PAGE);
            }
        }
        // purchaseInfo exists before any price answer can arrive, and pendingBuyAfterCharge starts
        // lowered so the first onResume buys nothing.
        purchaseInfo = new NovelBonusModel.PurchaseInfo();
        pendingBuyAfterCharge = false;
        // initVipViews runs before initViews, so every bottom-area view that the count and price
        // methods write to is bound by the time the list and its adapter are set up and loading.
        initVipViews();
        initViews();

        // Four event types each get a handler holding this page; onDestroy unregisters this page
        // from BusHolder.
        NovelStatUtils.registerEvent(this, DownloadFinishEvent.class,
                new DownloadFinishHandler(this));
        NovelStatUtils.registerEvent(this, DownloadProcessEvent.class,
                new DownloadProcessHandler(this));
        NovelStatUtils.registerEvent(this, OpenVipEvent.class,
                new OpenVipHandler(this));
        NovelStatUtils.registerEvent(this, VipChargeEvent.class,
                new ListRefreshHandler(this));
        // Registers this page as an ActivityCallback; onDestroy undoes this with the same pair of
        // arguments.
        ActivityRegistry.INSTANCE.register(this, this);

        // Whatever the adapter already holds as selected is priced and counted at once; a null
        // list counts as 0 chapters.
        ArrayList<ChapterItem> startingSelected = chapterAdapter.getDownloadList();
        loadChapterPrices(startingSelected);
        updateSelectedCount(startingSelected != null ? startingSelected.size() : 0);
        // Stays true while this page lives; onDestroy sets it back to false.
        NovelDownloadDataManager.downloadFlag = true;

        NovelStatUtils.sendBookStat1022("novel", "show", ubcPage, multiDownloadTag, "page", bookId, null, null);
        Logger.log(StringUtils.newBuilder("dev oncreate = ").append(System.currentTimeMillis()).toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a page that passed isPageValid registered anything, so only such a page undoes it.
        if (isPageValid()) {
            BusHolder.getInstance().unregister(this);
            // The shared download list survives while a download is still running, so progress can
            // be computed again later; otherwise it is emptied.
            if (!NovelDownloadDataManager.isDownloading()) {
                NovelDownloadDataManager.downloadList.clear();
            }
            NovelDownloadDataManager.downloadFlag = false;
            // Clears the book that onResume and loadChapterPrices compare against through
            // isCurrentBook.
            NovelDownloadDataManager.currentBook = null;
            ActivityRegistry.INSTANCE.unregister(this, this);
        }
    }

    /** The page needs the id of the book whose chapters it lists. */
    public boolean isPageValid() {
        // Reads the book id extra from the intent; a missing or empty value makes the page
        // invalid.
        return getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(KEY_BOOK_ID));
    }

    public final void applyEnterAnimation() {
        // Slide-in from the bottom and hold on entry, hold and slide-out to the bottom on exit.
        setMargins(R.anim.novel_styles_slide_in_from_bottom,
                R.anim.novel_styles_hold, R.anim.novel_styles_hold,
                R.anim.novel_styles_slide_out_to_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        onThemeChanged(NightModeHelper.isReady());
        // Back from the charge dialog: the pick is bought once and the flag lowered, so a later
        // resume does not buy again.
        if (pendingBuyAfterCharge && chapterAdapter != null) {
            buySelectedChapters();
            pendingBuyAfterCharge = false;
        }
        // When this book is the one in the shared download state, the cover hides the list, the
        // count drops to 0, progress replaces the price, and the button offers to continue.
        if (NovelDownloadDataManager.isCurrentBook(bookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (chapterAdapter != null && !isFinishing()) {
                int process;
                // Progress is the share of queued chapters that have left the pending map. With 20
                // queued and 5 still in the map, (20 - 5) / 20 * 100 gives 75. The cast to float
                // comes before the division; integer division would give 0 here. An empty queue
                // gives -1, which updateDownloadProgress ignores, and a queue with an empty map
                // gives 100.
                if (NovelDownloadDataManager.downloadList == null
                        || NovelDownloadDataManager.downloadList.size() == 0) {
                    process = -1;
                } else {
                    process = 100;
                    Map map = NovelDownloadDataManager.downloadMap;
                    if (map != null && map.size() > 0) {
                        float value = (float) (NovelDownloadDataManager.downloadList.size()
                                - NovelDownloadDataManager.downloadMap.size())
                                / NovelDownloadDataManager.downloadList.size() * 100.0f;
                        Logger.log(NovelDownloadDataManager.TAG,
                                "calculate download process :" + value);
                        process = (int) value;
                    }
                }
                updateDownloadProgress(process);
            }
            showContinueButton();
        } else {
            // Another book, or nothing, is downloading, so the list stays open to selection.
            setCoverVisibility(View.GONE);
        }
    }

    /**
     * Sets the continue text that onSubmitClick matches to close the page, and reports that this
     * button was shown.
     */
    public final void showContinueButton() {
        if (null != submitButton) {
            String btnText =
                    getResources().getString(R.string.novel_download_list_vip_btn_continue_download);
            if (!TextUtils.isEmpty(btnText)) {
                submitButton.setText(btnText);
                submitButton.setBackgroundResource(NightModeHelper.isReady()
                        ? R.drawable.novel_download_list_button_bg_night
                        : R.drawable.novel_download_list_button_bg_day);
                NovelStatUtils.sendBookStat1022("novel", "show", ubcPage,
                        multiDownloadTag, "getback_download", bookId, null, null);
            }
        }
    }

    /**
     * Callbacks this page takes no action on.
     */
    public void onPageChanged(int i) {
    }

    public void onLoginSuccess() {
        // Login counts only with a network; then any download tasks the adapter has cached start
        // at once.
        if (NovelUtils.isNetworkConnecting()) {
            loggedIn = true;
            if (chapterAdapter != null && chapterAdapter.hasCachedTasks()) {
                chapterAdapter.startDownloadThread();
            }
        }
    }

    public void onPriceChanged(int priceChange) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void onDialogDismiss() {
    }

    public void onCountChanged(int dataCount) {
    }

    /**
     * Returns the price line. When the data manager's chapter check passes for this book, or the
     * chosen chapters are all free, the price shows as 0, the coupon views are hidden and
     * freeCouponFlag is raised for updateVipInfoView.
     */
    public final String formatPriceText(int chapterSize) {
        freeCouponFlag = false;
        // The same removeChapter call also opens resetVipInfo.
        NovelDownloadDataManager.removeChapter(bookId);

        // Chosen chapters whose prices sum to nothing cost nothing, whatever the price answer says.
        int price = 0;
        if (chapterAdapter != null && chapterAdapter.getDownloadList() != null) {
            for (ChapterItem item : chapterAdapter.getDownloadList()) {
                // Free chapters add nothing: picked chapters priced 10, 20 and 15, with the 20 one
                // free, sum to 25.
                price += item.free ? 0 : item.price;
            }
        }

        if (NovelDownloadDataManager.checkChapter(bookId) || price == 0) {
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
            freeCouponFlag = true;
            // The argument is a price, not a count: updateVipInfoView passes payInfo.price, so a
            // server price of 120 formats as 120 here and a free pick formats as 0.
            return String.format(this.getString(R.string.novel_download_list_vip_price), 0);
        } else {
            return String.format(this.getString(R.string.novel_download_list_vip_price),
                    chapterSize);
        }
    }

    public final void updateVipInfoView(VipInfo vipInfo) {
        if (isFinishing()) {
            return;
        }
        if (null != balanceContainer) {
            // The balance row is shown even when no info came back, before the null check returns.
            balanceContainer.setVisibility(View.VISIBLE);
        }
        if (vipInfo == null) {
            return;
        }

        // Kept so a later coupon tap can read its discount info.
        this.vipInfo = vipInfo;

        if (priceText != null && vipInfo.payInfo != null) {
            // Coupon views follow the discount info first; formatPriceText, called next, may hide
            // them again for a free pick, so this order lets the free case win.
            couponText.setVisibility(vipInfo.payInfo.discountInfo != null ? View.VISIBLE : View.GONE);
            couponArrow.setVisibility(this.vipInfo.payInfo.discountInfo != null ? View.VISIBLE : View.GONE);

            String price = formatPriceText(vipInfo.payInfo.price);
            priceText.setText(price);
            // Copied for loadCouponInfo, which sends nothing while the price is 0.
            purchaseInfo.chapterPrice = vipInfo.payInfo.price;

            // A top-up hint appears when the spendable amount is below the price. Its figure is
            // the price minus the balance: a price of 300 with a balance of 120 shows 180.
            if (needPayText != null && vipInfo.availableAmount < vipInfo.payInfo.price) {
                String needPay =
                        String.format(getString(R.string.novel_download_list_vip_pay_diff),
                                (vipInfo.payInfo.price - vipInfo.balance));
                if (null != needPayText) {
                    needPayText.setVisibility(View.VISIBLE);
                    needPayText.setText(needPay);

                    // A charge-then-buy that comes back still short is dropped with a toast, so
                    // onResume will not try the purchase.
                    if (this.pendingBuyAfterCharge) {
                        NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                                R.string.novel_download_list_toast_charge).show(false);
                        this.pendingBuyAfterCharge = false;
                    }
                    // 满足优惠券免费下载时，隐藏需要充值文案
                    if (this.freeCouponFlag) {
                        needPayText.setVisibility(View.GONE);
                        this.freeCouponFlag = false;
                    }
                }
            } else if (null != needPayText) {
                needPayText.setVisibility(View.GONE);
            }
        } else {
            // No pay info: the default price text shows, and the hint and coupon views are hidden.
            if (null != priceText) {
                priceText.setText(
                        getResources().getString(R.string.novel_download_list_vip_price_default));
            }
            needPayText.setVisibility(View.GONE);
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
        }

        // The balance line is written whenever info came back, with or without pay info.
        if (null != balanceText) {
            String balance = String.format(getString(R.string.novel_download_list_vip_balance),
                    vipInfo.balance);
            balanceText.setText(balance);
        }
    }

    public final void updateSelectedCount(int chapterCount) {
        if (selectedChapterText != null) {
            String title =
                    String.format(getString(R.string.novel_download_list_vip_chapters_select),
                            chapterCount);
            selectedChapterText.setText(title);
        }
    }

    /**
     * Only values from 1 to 100 are shown, so -1 and 0 leave the price line as it was; 75 shows as
     * the formatted progress text followed by "%". The coupon and balance views are hidden while
     * progress shows.
     */
    public void updateDownloadProgress(int process) {
        if (process > 0 && process <= 100) {
            String downloadText =
                    String.format(this.getString(R.string.novel_download_list_process), process);
            String downloading = downloadText + "%";
            priceText.setText(downloading);
            couponText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
            balanceContainer.setVisibility(View.GONE);
        }
    }

    public final void reportButtonShown(String action) {
        // An unchanged button text is not reported again; for this check to work, updateButtonText
        // calls this method before it sets the new text.
        if (TextUtils.isEmpty(action)) return;
        if (action.equals(submitButton.getText().toString())) return;

        // Only the free, pay and charge-then-pay texts are reported; other texts send nothing.
        if (action.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            NovelStatUtils.sendBookStat1022("novel", "show", ubcPage, multiDownloadTag,
                    "free_download", bookId, null, null);
        } else if (action.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
            NovelStatUtils.sendBookStat1022("novel", "show", ubcPage, multiDownloadTag,
                    "pay_download", bookId, null, null);
        } else if (action.equals(getResources()
                .getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
            NovelStatUtils.sendBookStat1022("novel", "show", ubcPage, multiDownloadTag,
                    "charge_pay_download", bookId, null, null);
        }
    }

    public void updateButtonText(ArrayList<ChapterItem> selectedList, VipInfo vipInfo) {
        if (submitButton != null) {
            // The data manager picks the button text from the pick, the book and the VIP info;
            // refreshDownloadState passes null for both. An empty text leaves the button as it
            // was.
            String action = NovelDownloadDataManager
                    .getDownloadHint(this.getApplicationContext(), selectedList,
                            this.getBookId(), vipInfo);
            reportButtonShown(action);
            if (!TextUtils.isEmpty(action)) {
                submitButton.setText(action);
                // The no-chapters text gets the greyed background, the same way applyNightMode
                // draws it.
                if (TextUtils.equals(action, getResources()
                        .getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    GradientDrawable drawable = (GradientDrawable) NovelUtil.getDrawableForTheme(
                            R.drawable.novel_download_list_button_default_bg_day);
                    int color = NovelUtil.getThemeColor(R.color.GC60);
                    drawable.setColor(color);
                    submitButton.setBackground(NightModeHelper.isReady()
                            ? NovelUtil.getDrawableForTheme(
                            R.drawable.novel_download_list_button_default_bg_night) : drawable);
                } else {
                    submitButton.setBackgroundResource(NightModeHelper.isReady()
                            ? R.drawable.novel_download_list_button_bg_night
                            : R.drawable.novel_download_list_button_bg_day);
                }
            }
        }
    }

    /**
     * The button text acts as the state. Each branch matches one string resource, so a new button
     * text needs a branch here. Texts that match none, such as the loading text, make a tap do
     * nothing. Taps within 500 ms are dropped by onClick, its only caller.
     */
    public final void onSubmitClick() {
        if (submitButton != null) {
            String action = submitButton.getText().toString();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(
                        getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                            R.string.novel_download_list_toast_select).show(false);
                } else if (action
                        .equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
                    // The pay text and its whole-book form both buy the pick straight away, and
                    // both report pay_download.
                    this.buySelectedChapters();
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "pay_download", bookId, null, null);
                } else if (action.equals(getResources()
                        .getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                    // The charge text and its whole-book form both open the charge dialog, and the
                    // purchase then waits for onResume.
                    this.startChargeDownload();
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "charge_pay_download", bookId, null, null);
                } else if (action.equals(getResources()
                        .getString(R.string.novel_download_list_vip_btn_continue_download))) {
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "getback_download", bookId, null, null);
                    // Closing the page leaves a running download alone; onDestroy keeps the shared
                    // list while it runs.
                    finish();
                } else if (action.equals(
                            getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                    this.downloadFreeChapters();
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "free_download", bookId, null, null);
                } else if (action.equals(getResources()
                        .getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
                    this.buySelectedChapters();
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "pay_download", bookId, null, null);
                } else if (action.equals(getResources()
                        .getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
                    this.startChargeDownload();
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "charge_pay_download", bookId, null, null);
                }
            }
        }
    }

    public final void resetVipInfo(ArrayList<ChapterItem> selectedList) {
        // Replaces any earlier pending pick for this book in chapterMap with a fresh list holding
        // the same items, each passed through FileUtils.checkItem first.
        NovelDownloadDataManager.removeChapter(bookId);
        if (selectedList != null) {
            // The selection waits here for reloadDownloadState to check it again.
            ArrayList<ChapterItem> pending = new ArrayList<>();
            for (ChapterItem item : selectedList) {
                FileUtils.checkItem(item);
                pending.add(item);
            }
            NovelDownloadDataManager.chapterMap.put(bookId, pending);
        }

        // Until the price answer arrives, the price, balance and button show placeholder texts;
        // the button's loading text matches no branch of onSubmitClick, so taps on it do nothing.
        if (null != priceText) {
            priceText.setText(
                    getResources().getString(R.string.novel_download_list_vip_coupon_free_loading));
        }

        if (null != balanceContainer) {
            balanceContainer.setVisibility(View.VISIBLE);
        }

        if (null != balanceText) {
            balanceText.setText(
                    getResources().getString(R.string.novel_download_list_vip_balance_default));
        }

        if (null != submitButton) {
            submitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            submitButton.setBackgroundResource(NightModeHelper.isReady()
                    ? R.drawable.novel_download_list_button_bg_night
                    : R.drawable.novel_download_list_button_bg_day);
        }
    }

    public final void downloadFreeChapters() {
        // Checks the network before anything starts; the cover and the continue button come only
        // after the adapter's download thread is started.
        if (!NovelUtils.isNetworkConnecting()) {
            NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                    R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        if (chapterAdapter != null) {
            chapterAdapter.startDownloadThread();
            this.setCoverVisibility(View.VISIBLE);
            showContinueButton();
        }
    }

    public final void buySelectedChapters() {
        // A purchase is not started for a page that is closing.
        if (isFinishing()) {
            return;
        }

        // The book id is parsed to a number for the request, with a fallback when it does not
        // parse.
        long gid = NovelUtility.parseLongOrDefault(bookId);

        if (!NovelUtils.isNetworkConnecting()) {
            NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                    R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        // The picked chapters are joined with "|"; nothing picked gives an empty string, and the
        // purchase stops with a log line.
        String cids =
                NovelDownloadDataManager
                        .joinNames(chapterAdapter.getDownloadList());
        if (TextUtils.isEmpty(cids)) {
            Logger.log(TAG, "buyChapters failed cids null");
            return;
        }

        // The joined ids are split on "|" to count the chapters: "11|12|13" gives 3, which goes
        // into the request's last argument.
        String[] strArray = cids.split("\\|");
        int bonusCount = strArray.length;

        ApiTask buyRequest =
                new BuyChaptersRequest(gid, cids, "reader", 1,
                        bonusCount);
        // The answer goes to RefreshCallback, which holds this page.
        buyRequest.callback = new RefreshCallback(this);
        buyRequest.execute();
    }

    public void setLoadingVisible(boolean visible) {
        // The loading view changes through a runnable posted to an executor, not at once.
        NovelStatUtils.postToExecutor(new ProgressRunnable(this, visible));
    }

    public void setErrorVisible(boolean isVisible) {
        // The network error view changes through a posted runnable, in the same way as the loading
        // view.
        NovelStatUtils.postToExecutor(new VisibilityRunnable(this, isVisible));
    }

    public final void startChargeDownload() {
        if (!NovelUtils.isNetworkConnecting()) {
            NovelToast.makeText(NovelStatUtils.getCurrentActivity(),
                    R.string.novel_download_list_toast_failed_network).show();
        } else {
            // In one-page reading mode the reader menu is dismissed before the dialog opens.
            if (ReaderManager.getInstance(this).isOnePageMode()) {
                ReaderManager.getInstance(this).dismissMenu();
            }

            // The pay dialog is built once, on first use, over the root view and then reused;
            // onClick shares the same lazy setup. Clipping is turned off on its popup window, so
            // the window may reach past the screen edges.
            if (payDialog == null) {
                payDialog = new PayPreviewView(this, (ViewGroup) rootView, this);
                payDialog.popupWindow.setClippingEnabled(false);
            }

            // Each open resets halfBuyShown and tags the source before showing the half-buy mode
            // with the current purchase info.
            payDialog.halfBuyShown = false;
            payDialog.pageSource = "chapter_purchase";
            payDialog.show(PayMode.HALFBUY, purchaseInfo);
            // Raised after the dialog opens, so the next onResume buys the pick once.
            pendingBuyAfterCharge = true;
        }
    }

    @Override
    public void onClick(View v) {
        // A single 500 ms throttle covers every click target, so two taps on different views
        // within that time count as one.
        if (ClickThrottle.isThrottled(500L)) {
            return;
        }

        // The coupon text and its arrow both open the discount view, but only when the last VIP
        // info carried pay info; the dialog is still created and the click still reported when it
        // did not.
        if (v.getId() == R.id.novel_vip_price_coupon || v.getId() == R.id.novel_vip_coupon_detail_arrow) {
            if (ReaderManager.getInstance(this).isOnePageMode()) {
                ReaderManager.getInstance(this).dismissMenu();
            }

            if (payDialog == null) {
                payDialog = new PayPreviewView(this, (ViewGroup) rootView, this);
                payDialog.popupWindow.setClippingEnabled(false);
            }

            if (vipInfo != null && vipInfo.payInfo != null) {
                purchaseInfo.discountInfo = vipInfo.payInfo.discountInfo;
                payDialog.show(PayMode.DISCOUNT, purchaseInfo);
                payDialog.restoreDiscountClose();
            }

            NovelEventReporter.reportYhPage("click");
        }

        // The banner and its button both fetch the book's chapter info and report the same stat.
        if (v.getId() == R.id.novel_bottom_vip_banner_button
                || v.getId() == R.id.novel_bottom_vip_banner_layout) {
            NovelDownloadDataManager
                    .getChapterInfo(this.bookId);
            NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                    "open_viphalf_0", bookId, null, null);
        }

        if (v.getId() == R.id.novel_vip_submit) {
            onSubmitClick();
        }

        if (v.getId() == R.id.novel_vip_tip) {
            if (chapterAdapter != null) {
                String url = "";
                if (!TextUtils.isEmpty(url)) {
                    NovelUtil.openInDefaultBrowser(url);
                    NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag,
                            "multidownload_explain", bookId, null, null);
                }
            }
        }
    }

    public String getBookId() {
        return bookId;
    }

    public void onChaptersChanged(ArrayList<ChapterItem> selectedList) {
        // A null pick counts as 0, and loadChapterPrices turns it into the selection "0".
        int count = selectedList != null ? selectedList.size() : 0;
        updateSelectedCount(count);
        loadChapterPrices(selectedList);
    }

    public final void loadChapterPrices(ArrayList<ChapterItem> selectedList) {
        // An empty pick is sent as the selection "0", so the server still returns the VIP info and
        // balance for an empty pick.
        long gid = NovelUtility.parseLongOrDefault(bookId);
        String selection;
        if (selectedList != null && selectedList.size() != 0) {
            selection = NovelDownloadDataManager.joinNames(selectedList);
        } else {
            selection = "0";
        }

        // While this book is the one downloading, prices are not asked, so the progress shown in
        // the bottom area stays.
        if (NovelDownloadDataManager.isCurrentBook(bookId)) {
            return;
        }

        if (TextUtils.isEmpty(selection)) {
            return;
        }

        // The same selection twice sends one request only; lastChapterIds is updated before the
        // answer arrives.
        if (TextUtils.equals(lastChapterIds, selection)) {
            return;
        }
        // The bottom area switches to loading before the request goes out, and the answer reaches
        // DownloadCallback together with the pick it was for.
        resetVipInfo(selectedList);
        lastChapterIds = selection;
        ApiTask request =
                new BuyChaptersRequest(gid, selection, "reader", 1, 0);
        request.callback =
                new DownloadCallback(this,
                        selectedList);
        request.execute();
    }

    public String getUbcPage() {
        return ubcPage;
    }

    /**
     * 重新拉取章节信息后刷新页面：
     * 书籍已下载完成时隐藏底部区域和遮罩，否则按缓存任务或选择状态刷新
     */
    public static void refreshDownloadState(NovelDownloadListActivity activity) {
        // removeTask returning true marks the book as fully downloaded: the bottom area and cover
        // are hidden, and the DOWNLOADED status makes toggleSelectAll ignore taps.
        if (activity.chapterAdapter != null && activity.chapterAdapter.removeTask(activity.bookId)) {
            if (activity.vipArea != null) {
                activity.vipArea.setVisibility(View.GONE);
            }
            if (activity.coverView != null) {
                activity.coverView.setVisibility(View.GONE);
            }

            activity.setDownloadStatus(DownloadStatus.STATUS_DOWNLOADED);
        } else if (activity.chapterAdapter != null && activity.chapterAdapter.hasCachedTasks()) {
            // Cached tasks are selected through toggleSelectAll without a force flag, so no click
            // stat is reported.
            activity.toggleSelectAll(false, true);
        } else {
            // With nothing pending, the button is set for an empty pick and prices are asked for
            // the selection "0".
            activity.updateButtonText(null, null);
            activity.onChaptersChanged(null);
        }
    }

    /**
     * These static accessors give helper classes built with this page, such as the handlers and
     * listeners, access to its fields.
     */
    public static void updateVipInfo(NovelDownloadListActivity activity, VipInfo vipInfo) {
        activity.updateVipInfoView(vipInfo);
    }

    public static DownloadListAdapter getChapterAdapter(NovelDownloadListActivity activity) {
        return activity.chapterAdapter;
    }

    public static String getActivityBookId(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    public static NovelBdShimmerViewWrapper getLoadingView(NovelDownloadListActivity activity) {
        return activity.loadingView;
    }

    public static RecyclerView getChapterList(NovelDownloadListActivity activity) {
        return activity.chapterList;
    }

    public static NovelNetworkErrorView getNetworkErrorView(NovelDownloadListActivity activity) {
        return activity.networkErrorView;
    }

    public static NovelBonusModel.PurchaseInfo getPurchaseInfo(NovelDownloadListActivity activity) {
        return activity.purchaseInfo;
    }

    public static void triggerDownloadFree(NovelDownloadListActivity activity) {
        activity.downloadFreeChapters();
    }

    public static PayPreviewView getPayDialog(NovelDownloadListActivity activity) {
        return activity.payDialog;
    }

    public static ViewGroup getHeaderView(NovelDownloadListActivity activity) {
        return activity.headerView;
    }

    public static ChapterHeaderItem getCurrentHeader(NovelDownloadListActivity activity) {
        return activity.currentHeader;
    }

    /**
     * Returns the value it stores, so a caller can use it directly.
     */
    public static float setHeaderTranslation(NovelDownloadListActivity activity, float translation) {
        activity.headerTranslation = translation;
        return translation;
    }

    public boolean hasLoggedIn() {
        return loggedIn;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        // The select-all icon is redrawn with every status change.
        this.downloadStatus = downloadStatus;
        updateSelectAllIcon();
    }

    public void toggleSelectAll(boolean force, boolean refresh) {
        // A fully downloaded book has nothing left to pick, so taps change nothing.
        if (downloadStatus == DownloadStatus.STATUS_DOWNLOADED) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        String tag;
        // Part checked goes to all checked and, outside the adapter's selection mode, fetches the
        // book's chapter info; any other status except all checked also goes to all checked; all
        // checked goes to none checked. From none checked the tag is select_all.
        if (downloadStatus == DownloadStatus.STATUS_PART_CHECK) {
            downloadStatus = DownloadStatus.STATUS_YES_CHECK;
            if (chapterAdapter != null && !chapterAdapter.isSelectionMode()) {
                NovelDownloadDataManager.getChapterInfo(bookId);
            }
            tag = "select_all";
        } else if (downloadStatus != DownloadStatus.STATUS_YES_CHECK) {
            downloadStatus = DownloadStatus.STATUS_YES_CHECK;
            tag = "select_all";
        } else {
            downloadStatus = DownloadStatus.STATUS_NO_CHECK;
            tag = "delete_all";
        }

        // force only decides whether the tap is reported; the new status is applied either way.
        if (force) {
            // 上报 用户操作
            NovelStatUtils.sendBookStat1022("novel", "click", ubcPage, multiDownloadTag, tag, bookId, null, null);
        }

        // The adapter applies the new status to every row, then the icon is redrawn and the
        // adapter syncs its selection.
        if (chapterAdapter != null) {
            chapterAdapter.setStatusForAll(downloadStatus, refresh);
        }
        updateSelectAllIcon();

        if (null != chapterAdapter && !isFinishing()) {
            chapterAdapter.syncSelection();
        }
    }

    public void updateStickyHeader() {
        if (isFinishing()) {
            return;
        }

        ChapterHeaderItem newHeader = null;
        View nextView = null;
        // If the row after the sticky one is a section header, the sticky header is pushed up by
        // their overlap: with headerTranslation 80 and the next row's top at 50, the header moves
        // to y = -30; once the row's top is at or below 80, the header sits at 0.
        ChapterEntry nextChapter = chapterAdapter.getItemSafe(headerPosition + 1);
        if (nextChapter instanceof ChapterHeaderItem) {
            newHeader = (ChapterHeaderItem) nextChapter;
            if (newHeader == null) {
                return;
            }

            nextView = layoutManager.findViewByPosition(headerPosition + 1);
            if (nextView != null) {
                if (headerTranslation <= nextView.getTop()) {
                    headerView.setY(0.0F);
                } else if (headerTranslation > nextView.getTop()) {
                    headerView.setY(-(headerTranslation - nextView.getTop()));
                }
            }
        } else {
            headerView.setY(0.0F);
        }

        // When the first visible row changes, the new position is stored and the header returns to
        // y = 0.
        if (headerPosition != layoutManager.findFirstVisibleItemPosition()) {
            headerPosition = layoutManager.findFirstVisibleItemPosition();
            headerView.setY(0.0F);
        }

        // At position 0 the list's own first row is showing, so the sticky copy is hidden.
        headerView.setVisibility(headerPosition == 0 ? View.GONE : View.VISIBLE);
        if (headerPosition == 0) {
            return;
        }

        ChapterEntry item = chapterAdapter.getItemSafe(headerPosition);
        // A collapsed section header hides the sticky header and stops here, so its content is not
        // refreshed.
        if (item != null && item instanceof ChapterHeaderItem) {
            newHeader = (ChapterHeaderItem) item;
            headerView.setVisibility(newHeader.visible ? View.VISIBLE : View.GONE);
            if (!newHeader.visible) {
                return;
            }
        }

        // Only a section header refreshes the sticky content; on a chapter row the last header's
        // content stays.
        item = chapterAdapter.getItemSafe(headerPosition);
        if (item instanceof ChapterHeaderItem) {
            updateHeader((ChapterHeaderItem) item);
        }
    }

    public void updateSelectAllIcon() {
        // Each status has its own drawable; the icon is skipped if the view was never bound.
        if (selectAllImage == null) {
            return;
        }

        if (downloadStatus == DownloadStatus.STATUS_DOWNLOADED) {
            selectAllImage.setBackground(NovelUtil.getDrawableForTheme(
                    R.drawable.novel_download_chapters_all_downloaded));
        } else if (downloadStatus == DownloadStatus.STATUS_CANT_NOT_CHECK) {
            selectAllImage
                    .setBackground(NovelUtil.getDrawableForTheme(
                            R.drawable.novel_download_chapters_cant_not_select));
        } else if (downloadStatus == DownloadStatus.STATUS_YES_CHECK) {
            selectAllImage
                    .setBackground(
                            NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_all_select));
        } else if (downloadStatus == DownloadStatus.STATUS_NO_CHECK) {
            selectAllImage
                    .setBackground(
                            NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_not_select));
        } else if (downloadStatus == DownloadStatus.STATUS_PART_CHECK) {
            selectAllImage
                    .setBackground(
                            NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_part_select));
        }
    }

    public void updateHeader(ChapterHeaderItem header) {
        if (header == null) {
            return;
        }

        // Stored for getCurrentHeader, so listeners on the sticky header act on the section it
        // shows.
        currentHeader = header;
        if (header.handle == DownloadStatus.STATUS_YES_CHECK) {
            leftIcon.setBackground(
                    NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_all_select));
        } else if (header.handle == DownloadStatus.STATUS_NO_CHECK) {
            leftIcon.setBackground(
                    NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_not_select));
        } else if (header.handle == DownloadStatus.STATUS_PART_CHECK) {
            leftIcon.setBackground(
                    NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_part_select));
        } else if (header.handle == DownloadStatus.STATUS_DOWNLOADED) {
            leftIcon
                    .setBackground(
                            NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_all_downloaded));
        } else if (header.handle == DownloadStatus.STATUS_CANT_NOT_CHECK) {
            leftIcon
                    .setBackground(
                            NovelUtil.getDrawableForTheme(R.drawable.novel_download_chapters_cant_not_select));
        }

        Drawable topDrawable;
        // An open arrow for an expanded section and a closed arrow for a collapsed one.
        if (header.visible) {
            topDrawable = NovelUtil.getDrawableForTheme(
                    R.drawable.novel_download_chapter_list_open);
        } else {
            topDrawable = NovelUtil.getDrawableForTheme(
                    R.drawable.novel_download_chapter_list_close);
        }
        rightIcon.setImageDrawable(topDrawable);
        int size;
        ArrayList<ChapterItem> data = header.children;
        // Chapter indexes start at 0, so a section holding indexes 0 to 49 is titled with 1 and
        // 50; an empty section keeps the old title.
        if (data != null && data.size() > 0) {
            size = data.size();
            ChapterItem chapterFirst = data.get(0);
            ChapterItem chapterLast = data.get(size - 1);
            titleContent.setText(getString(R.string.novel_download_list_interval_title,
                    chapterFirst.index + 1, chapterLast.index + 1));
        }
    }

    public void setCoverVisibility(int visibility) {
        // Null-safe, since the cover is bound only in initViews.
        View view = coverView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
