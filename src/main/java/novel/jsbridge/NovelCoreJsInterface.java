/*
 * Exposes native novel features to pages running in a web view: each method marked
 * @JavascriptInterface takes a JSON string from the page, reads its fields, and then changes the
 * shelf or access records in BookDatabase, starts an activity, shows a toast, or returns a JSON or
 * plain string to the page. Several methods also call back into the page by running a script named
 * by a callback field. Some callback names are held on the instance and used later (tab switch,
 * pull to refresh), and purchase callback names are kept in default shared preferences. Page
 * timing is tracked with one FlowWrapper at a time: trackPageUrl opens it and release reports and
 * closes it.
 */
package novel.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.book.BaseBookInfo;
import ad.model.OnlineBookInfo;
import app.config4.ClickThrottle;
import app.novel.catalog.NovelUtils;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.BookShelfItemInfo;
import app.novel.ui2.Logger;
import app.novel.ui2.NovelJsBridge2;
import app.novel.ui2.NovelStatLogger;
import app.novel.ui2.ReaderStatsReporter;
import app.velrora.VelroRaManager;
import app.dorrinor.NewUserPopupHelper;
import app.fennovex.BookDatabase;
import app.readflow.ReadFlowManager;
import app.reader.overlay.NovelTaskDispatcher;
import util.ReaderHelper;
import app.rewardvideo.BookShelfAddedPrompt;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import app.shelf.menu.TimeComparator;
import browser.bridge.BaseJsInterface;
import browser.client.LoginStateChecker;
import browser.sailor.webview.NovelBrowserWrapper;
import telrevo.TelreVoHelper;
import jsbridge2.ConfigHolder;
import jsbridge2.JsApi;
import provider.ActivityContextProvider;
import novel.pay.PayManager;
import novel.shelfgroup.GroupManager;
import novel.tabs.NovelTabItem;
import novel.tabs.NovelTabManager;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import novel.util.DensityUtils;
import pay.novel.NovelWalletManager;
import pay.novel.PurchaseCallback;
import pay.novel.PurchaseErrorCallback;
import task.TaskBuilder;
import trace.flow.FlowWrapper;
import base.BaseFragment;
import urlconfig.NovelUrlConfig;

import app.novel.shelf3.BookShelfManager;
import app.novel.model.share.ShareContent;
import app.ui.toast.NovelToast;
import app.reader.download.NovelBookInfo;
import app.reading.progress.ReaderManager;
import app.ui.reader.BaseBrowserActivity;
import app.network.NovelNetworkClient;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInterfaceProxySubject;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTabListener;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说与前端的交互接口
 */
public class NovelCoreJsInterface extends BaseJsInterface implements JsApi {

    public static volatile String sharedCallback;
    public static volatile String sharedTitle;
    public static volatile String lastBookId;
    public static volatile String lastTabId;
    public static volatile long lastGuideTime;
    public static volatile boolean guideShown;
    static {
        // Registers a factory so other code can get a new bridge for a context and web view
        // wrapper through NovelStatUtils.sharedConfigHolder without depending on this class
        // directly. Because this is a static initializer, it runs once, when the class is first
        // loaded.
        NovelStatUtils.sharedConfigHolder = new ConfigHolder() {
            @Override
            public JsApi create(Context context, NovelBrowserWrapper webview) {
                return new NovelCoreJsInterface(context, webview);
            }
        };
        // The wallet factory and the NovelJsBridge2 construction also happen only once, at class
        // load; the NovelJsBridge2 instance is not kept, so only its constructor's effects remain.
        NovelStatUtils.walletFactory = new WalletFactoryImpl();
        new NovelJsBridge2();
    }

    /**
     * 当前页面的 url
     */
    public String pageUrl;
    /**
     * The page-duration flow that is currently open, or null. trackPageUrl creates it lazily and
     * release reports, ends and clears it, so at most one is open per bridge.
     */
    public FlowWrapper flowWrapper;
    /**
     * One-shot listener that pageVisibility consumes and then clears; it must be a
     * NovelWebTabListener, because pageVisibility casts it without a check.
     */
    public PageVisibilityListener visibilityListener;
    /**
     * The URL the page last reported through pageVisibility; openReader uses it to restart page
     * tracking after a delay.
     */
    public String visibleUrl;
    /**
     * Script function name saved by onTabSwitch and read back through getTabSwitchCallback.
     */
    public String tabSwitchCallback;
    /**
     * Script function name saved by pullToRefresh; a later call without a callback field leaves
     * the old name in place.
     */
    public String pullRefreshCallback;

    public static volatile boolean initialized = false;
    public static volatile long lastInitTime = 0;
    /**
     * Opening the reader, reading novel status and opening sub pages are all delegated to this
     * proxy, which is built from the construction-time context.
     */
    public NovelInterfaceProxySubject proxy;

    public void resetPage() {
        // Detaches the bridge from its context, so later calls that depend on getContext can no
        // longer reach the page's activity.
        setContext(null);
    }

    public NovelCoreJsInterface(Context context, NovelBrowserWrapper webViewWrapper) {
        super(context, webViewWrapper);
        proxy = new NovelInterfaceProxySubject(context);
    }

    /**
     * Rebinds the bridge to another web view wrapper, for example when the wrapper is reused.
     */
    public void bindHost(NovelBrowserWrapper webHost) {
        setWebView(webHost);
    }

    public NovelBrowserWrapper getWebHost() {
        return getWebView();
    }

    public String getVisibleUrl() {
        return visibleUrl;
    }

    /**
     * Shows the shelf-position guide at most once per install. The preference flag is set right
     * after the guide activity starts, so a second call finds it true and does nothing. When
     * showHome is false, the guide is shown only while the current activity is the novel detail
     * page. A pending new-user popup suppresses the guide without setting the flag, so the guide
     * can still appear later.
     */
    public final void showShelfGuide(boolean showHome) {
        if(NewUserPopupHelper.shouldShowPopup()) {
            return;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        final Activity currentActivity = NovelStatUtils.getCurrentActivity();
        if(!showHome && !(currentActivity instanceof DiscoveryNovelDetailActivity)) {
            return;
        }
        if(!prefs.getBoolean("shelf_position_guide", false)) {
            final Intent guide = new Intent(getContext(), NovelFloatGuideActivity.class);
            guide.putExtra("guide_type", "shelf_position_guide");
            guide.putExtra("is_fullscreen", showHome);
            // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-activity context.
            guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(guide);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("shelf_position_guide", true);
            editor.apply();
        }
    }
    /**
     * 增加书架导引
     */
    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        showShelfGuide(false); // 详情页
    }

    /**
     * 关闭当前页面
     */
    @Override
    @JavascriptInterface
    public void closeWindow() {
        // Only an Activity context can be finished; with any other context, or none, the call does
        // nothing.
        final Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 异步执行js
     */
    public void dispatchOnUi(final String js) {
        // The script is handed to NovelStatUtils.postToExecutor, so evaluateJs runs later on that
        // executor instead of inside the bridge call.
        NovelStatUtils.postToExecutor(new Runnable() {
            @Override
            public void run() {
                evaluateJs(js);
            }
        });
    }

    /**
     * 上报页面时长
     */
    @Override
    @JavascriptInterface
    public void ubcTimeReport(String params) {
        // The order matters: release first reports and closes the flow for the previous URL, then
        // trackPageUrl records the new URL and opens a fresh flow, and only then is the raw params
        // string passed to the task dispatcher.
        validUiThread();
        release();
        trackPageUrl(params);
        NovelTaskDispatcher.getInstance().report(params);
    }

    // 以下几个方法负责上报ubc
    /* 发flow需要的发送的 url */
    public void trackPageUrl(String url) {
        // The dispatcher always receives the raw value, even empty or the text "null". pageUrl
        // changes only for a non-empty value that is not the literal "null" and differs from the
        // current one; for example, receiving "null" keeps the earlier URL. No flow is opened
        // until some usable URL has been seen. A flow is created only when none is open, so
        // repeated calls while a flow is open don't restart the timer.
        NovelTaskDispatcher.getInstance().setCurrentUrl(url);
        if (!TextUtils.isEmpty(url) && !TextUtils.equals("null", url) && !TextUtils.equals(pageUrl, url)) {
            pageUrl = url;
        }
        if (pageUrl == null) {
            return;
        }
        if (flowWrapper == null) {
            flowWrapper = NovelStatUtils.getDefaultStatManager().beginFlow("95");
            NovelStatLogger.flush();
        }
    }
    /**
     * Synchronized so that two callers cannot both report and end the same flow. The dispatcher is
     * flushed even when no flow was open.
     */
    public synchronized void release() {
        if(flowWrapper != null) {
            flowWrapper.reportWithDuration(pageUrl);
            flowWrapper.end();
            flowWrapper = null;
        }
        NovelTaskDispatcher.getInstance().flush();
    }
    /**
     * 打开阅读器
     */
    @Override
    @JavascriptInterface
    public boolean openReader(String fromJson) {
        // The reader is opened through the proxy before the JSON is parsed, so bad JSON still lets
        // the reader open, and the method returns the proxy's result in either case.
        validUiThread();
        final boolean opened = proxy.openNovelFromJson(fromJson);
        try {
            JSONObject json = new JSONObject(fromJson);
            json.optString("callback");
            final String from = json.optString("from");
            // When the reader is opened from anywhere except the detail page, page tracking
            // restarts two seconds later using the URL last reported by pageVisibility, so a new
            // flow begins for the page shown after the reader.
            if(!"novel_detail".equals(from)) {
            	final Handler handler = new Handler();
            	handler.postDelayed(new Runnable() {
            		@Override
            		public void run() {
            			trackPageUrl(getVisibleUrl());
            		}
            	}, 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opened;
    }

    /**
     * 拉起用户钱包
     */
    @Override
    @JavascriptInterface
    public void novelSubIAP(String fromJson) {
        // Reads the purchase fields and starts a wallet purchase. Its success callback gets the
        // page's callback name, wrapped in NovelPageOpenTask, and the app code; its error callback
        // gets only the shared NovelWalletCallbackHelper.
        try {
            JSONObject json = new JSONObject(fromJson);
            String from = json.optString("from");
            int goodsId = json.optInt("goods_id");
            String extra = json.optString("");
            final String callback =json.optString("callback");
            String productId = json.optString("product_id");
            String desc = json.optString("desc");
            // Float.valueOf throws NumberFormatException when price is missing, because optString
            // then returns an empty string. The catch below logs it and no purchase starts, as
            // with any malformed JSON.
            Float money = Float.valueOf(json.optString("price"));
            String appCode = json.optString("app_code");
            final NovelPageOpenTask callAfterPageOpen = new NovelPageOpenTask(this, callback);
            final NovelWalletCallbackHelper callbackHelper = new NovelWalletCallbackHelper(this);
            Logger.debug("NovelWalletManagerWrapper","prePay: productId:$productId,desc:$desc,money:$money,appCode:$appCode");
            NovelWalletManager.startPurchase(productId, desc, money, appCode, from, goodsId, extra,
                    new PurchaseCallback(callbackHelper, appCode, callAfterPageOpen), new PurchaseErrorCallback(callbackHelper));
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * 设置页面状态相关回调
     */
    @Override
    @JavascriptInterface
    public void pageVisibility(String pageUrl) {
        // Records the visible URL on every call. The stored listener, if any, fires only once: the
        // tab's own bridge supplies the URL, "show" is sent to that page, and the listener is
        // cleared.
        validUiThread();
        this.visibleUrl = pageUrl;
        if(visibilityListener != null) {
            NovelWebTabListener listener = (NovelWebTabListener) visibilityListener;
            final String url = listener.webTab.bridge.getVisibleUrl();
            if(!TextUtils.isEmpty(url)) {
                listener.webTab.invokeJsFunction(url, "show");
            }
            visibilityListener = null;
        }
    }

    /**
     * 下拉刷新的回调函数
     */
    public String getPullRefreshCallback() {
        return pullRefreshCallback;
    }
    
    /**
     * 下拉刷新JS调用
     */
    @Override
    @JavascriptInterface
    public void pullToRefresh(String fromJson) {
        // Only a request that carries a callback field replaces the stored name. A missing field,
        // or JSON that won't parse, keeps the previous callback.
        validUiThread();
        try {
            JSONObject json = new JSONObject(fromJson);
            if(json.has("callback")) {
                pullRefreshCallback = json.optString("callback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下拉刷新结束调用
     */
    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String result) {
        // Looks for the first selected NovelCommonWebTab among the tab manager's fragments and
        // hands it the result. If no web tab is selected, the result is dropped.
        NovelTabManager tabManager = NovelTabManager.getInstance();
        List fragments = tabManager.fragments;
        NovelCommonWebTab webTab = null;
        // 查找当前显示的 web tab
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : tabManager.fragments) {
                if (fragment instanceof NovelTabItem) {
                    NovelTab tab = ((NovelTabItem) fragment).tab;
                    if (tab instanceof NovelCommonWebTab && tab.selected) {
                        webTab = (NovelCommonWebTab) tab;
                        break;
                    }
                }
            }
        }
        if(webTab !=null) {
            webTab.runDeferredLoad(result);
        }
    }

    public String getTabSwitchCallback() {
        return tabSwitchCallback;
    }
    /**
     * 设置Tab页切换回调
     */
    @Override
    @JavascriptInterface
    public void onTabSwitch(String fromJson) {
        // Saves the callback and, if the web view is attached and visible, calls it at once with
        // {"visible":true}. The x test only passes when the view's left edge in the window lies
        // strictly between minus and plus the screen width; with a width of 1080, x = 0 passes,
        // while x = 1080 (a page parked one screen to the right) does not.
        try {
            JSONObject json = new JSONObject(fromJson);
            tabSwitchCallback = json.optString("callback");
            // Attachment and View.VISIBLE are checked first, so a detached or hidden page never
            // gets a visible notification from this call.
            if(getWebView() != null && getWebView().webView.getParent() != null
                    && getWebView().webView.getVisibility() == View.VISIBLE) {
                int[] coordInWindow = new int[2];
                getWebView().webView.getLocationInWindow(coordInWindow);
                int xInWindow = coordInWindow[0];
                TelreVoHelper.getAppContext();
                int screenWidth = DensityUtils.getScreenWidth();
                if (xInWindow > -screenWidth && xInWindow < screenWidth) {
                    JSONObject tabShowedinfo = new JSONObject();
                    tabShowedinfo.put("visible", true);
                    getWebView().loadUrl("javascript:" + tabSwitchCallback + "(" + tabShowedinfo.toString() + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取小说阅读信息
     */
    @Override
    @JavascriptInterface
    public String readInfo(String fromJson) {
        validUiThread();
        // Returns the proxy's status string to the page unchanged.
        final String status = proxy.getNovelStatus(fromJson);
        return status;
    }
    @Override
    @JavascriptInterface
    public boolean openSubPage(String fromJson) {
        validUiThread();
        // Returns the proxy's result, so the page learns whether the sub page opened.
        return proxy.openNovelPage(fromJson);
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String option) {
        // source is read with getString, so if it is missing the JSONException is swallowed and
        // source stays empty; the request is still sent with an empty source and whatever extra
        // was read before the failure.
        validUiThread();
        if(TextUtils.isEmpty(option)) {
            return;
        }
        String source = "";
        String extra = "";
        try {
            JSONObject json = new JSONObject(option);
            source = json.getString("source");
            extra = json.optString("webdata", "");
        } catch (JSONException e) {
        }
        String url = String.format("%s/beanproduct?caller=", NovelUrlConfig.getBaseUrl()) + "web";
        String param = NovelUtility.buildRequestParams("", "", source, "", extra, "");
        // The product page address comes from a synchronous post on the calling thread, and its
        // decrypted body is passed to the pay activity as the start URL.
        String resJson = NovelNetworkClient.getInstance().post(url,"data",param);
        String decodeData= ReaderHelper.decryptText(resJson);

        Intent pay = new Intent(getContext(), NovelPayActivity.class);
        pay.putExtra("bdsb_light_start_url", decodeData);
        pay.putExtra("bdsb_append_param", true);
        pay.putExtra("bdsb_wallet_appid", "");
        pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(pay);
    }

    /**
     * 打开书豆充值页
     */
    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String option) {
        String callback = "";
        validUiThread();
        if(TextUtils.isEmpty(option)) {
            return;
        }
        String url = "";
        try {
            JSONObject json = new JSONObject(option);
            url = json.optString("url");
            callback = json.optString("callback");
        } catch (JSONException e) {
        }
        // The callback name is saved before the pay page opens so it is still available after this
        // page is gone; closeBeanRechargePage later sets the companion flag under a different key.
        // An empty callback still overwrites any earlier name.
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        sp.putString("key_buy_more_callback_name", callback);
        sp.apply();

        Intent pay = new Intent(getContext(), NovelPayActivity.class);
        pay.putExtra("bdsb_light_start_url", url);
        pay.putExtra("bdsb_append_param", true);
        pay.putExtra("bdsb_wallet_appid", "");
        pay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(pay);
    }

    /**
     * 购买成功后阅读小说
     */
    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String option) {
        // A result of "1" sets display state 0 and "2" sets display state 1; any other value
        // leaves the state alone. The page is finished in all three cases. If result is missing,
        // getString throws and the page stays open.
        validUiThread();
        if(TextUtils.isEmpty(option)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(option);
            final String result = json.getString("result");
            if(TextUtils.equals(result,"1")) {
                ReaderManager.getInstance(getContext()).setDisplayState(0);
            } else if(TextUtils.equals(result, "2")) {
                ReaderManager.getInstance(getContext()).setDisplayState(1);
            }
            if(getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 打开小说首页
     */
    public final void openNovelHome() {
        // CLEAR_TOP removes the activities above an existing home screen instead of stacking
        // another one. The animation resources are saved right after the start call.
        final Intent homeIntent = new Intent(getContext(), NovelHomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
        homeIntent.putExtra("key_novel_from_params", "0_0");
        getContext().startActivity(homeIntent);
        BaseBrowserActivity.saveInsets(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String option) {
        validUiThread();
        // finish() only schedules the close, so the context is still usable for the notification
        // below. Options that are empty or won't parse close the page without sending anything.
        if(getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        if(!TextUtils.isEmpty(option)) {
            try {
                JSONObject json = new JSONObject(option);
                TelreVoHelper.createBridge().notifyInfo(getContext(), json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String resultJson) {
        // Empty input returns before any flag is set or the page is closed. Bad JSON leaves caller
        // empty, but the page still sets the flag and closes.
        validUiThread();
        if (TextUtils.isEmpty(resultJson)) {
            return;
        }
        String caller = "";
        try {
            JSONObject json = new JSONObject(resultJson);
            json.optString("from");
            json.optString("result");
            caller = json.optString("caller");
        } catch (JSONException e) {
        }
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // Tells the buy-more flow that the recharge page has closed, pairing with the callback
        // name stored by openBeanRechargePage.
        sp.putBoolean("key_buy_more_callback", true);
        sp.apply();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        if(!TextUtils.isEmpty(caller)) {
            // "native" is matched ignoring case and returns to the pending purchase; the other
            // caller value has to match exactly. Any other caller only closes the page.
            if(caller.equalsIgnoreCase("native")) {
                PayManager.getInstance().resumePendingBuy(getContext()); // 回到支付
            } else if(caller.equals("recharge_8_yuan_book_bean")) {
                VelroRaManager.instance.settlePending();
            }
        }
    }
    
    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String fromJson) {
        // Returns one page of recently read books as a JSON array, newest first. The cursor field
        // holds the id of the last book from the previous page; pageSize defaults to 20.
        validUiThread();
        String nextSign = "";
        int pageSize = 20;
        String nextSignKey = "";
        String pageSizeKey = "pageSize";

        if (!TextUtils.isEmpty(fromJson)) {
            try {
                JSONObject param = new JSONObject(fromJson);
                nextSign = param.optString(nextSignKey);
                pageSize = param.optInt(pageSizeKey, pageSize);
            } catch (Exception e) {
                Logger.error("NovelCoreJavaScripInterface",e.getMessage());
                e.printStackTrace();
            }
        }
        JSONArray accessArray = new JSONArray();
        // Shelf and history lists are concatenated without removing duplicates, unlike
        // deleteAccessRecord, which merges them into a set.
        ArrayList<OnlineBookInfo> books = BookDatabase.getInstance().getShelfBooks();
        ArrayList<OnlineBookInfo> onlineBooks = BookDatabase.getInstance().getHistoryBooks();
        List<BaseBookInfo> bookList = new ArrayList();
        bookList.addAll(books);
        bookList.addAll(onlineBooks);
        // recentAccessComparator casts every element to OnlineBookInfo, so both lists must contain
        // only that type.
        Collections.sort(bookList, recentAccessComparator);

        List<BaseBookInfo> finalResult = new ArrayList<BaseBookInfo>();
        int startIndex = 0;
        // The next page starts right after the book whose id equals the cursor. An unknown cursor
        // leaves startIndex at 0, so the first page comes back again. For example, with the sorted
        // list A, B, C and a cursor equal to A's id, startIndex becomes 1.
        if (!TextUtils.isEmpty(nextSign)) {
            for (int i = 0; i < bookList.size(); i++) {
                if (bookList.get(i) instanceof OnlineBookInfo) {
                    OnlineBookInfo item = (OnlineBookInfo) bookList.get(i);
                    if (TextUtils.equals(nextSign, item.gId + "")) {
                        startIndex = i+1;
                        break;
                    }
                }
            }
        }

        // The size <= pageSize condition lets the loop run once after the page is full, and the
        // break inside stops it there. Skipped entries don't count toward the page. With pageSize
        // 2 and B and C both recent, the result is B, C.
        for (int i = startIndex; finalResult.size() <= pageSize && i < bookList.size(); i++) {
            BaseBookInfo item = bookList.get(i);
            // 2592000000 ms is 30 × 24 × 3600 × 1000, that is 30 days. deleteAccessRecord sets the
            // access time to 0, which always fails this test, so deleted records disappear from
            // the list.
            boolean overdueResult = (System.currentTimeMillis() - item.accessTime) > 2592000000L;
            // 过滤30天前访问的记录
            if (overdueResult) {
                continue;
            }
            if (finalResult.size() == pageSize) {
                break;
            }
            finalResult.add(bookList.get(i));
        }
        for (BaseBookInfo item : finalResult) {
            OnlineBookInfo olItem = (OnlineBookInfo) item;
            // Content type 3 is dropped only after the page has been filled, so a page can hold
            // fewer than pageSize entries even when more books exist.
            if (olItem.contentType == 3) {
                continue;
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("", olItem.gId);
                obj.put("bookaccesstime", olItem.accessTime);
                obj.put("name", olItem.novelName);
                // Content type 1 is reported as "content"; any other remaining type is reported as
                // "third".
                obj.put("contentType", olItem.contentType == 1 ? "content" : "third");
            } catch (Exception e) {
                e.printStackTrace();
            }
            accessArray.put(obj);
        }
        return accessArray.toString();
    }
    
    /**
     * 页面加载完成时上报
     */
    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String option) {
        // The start timestamp comes from this device's clock when the call arrives, not from the
        // page.
        try {
            JSONObject json = new JSONObject(option);
            String source = json.optString("source");
            String slog = json.optString("slog");
            ReaderStatsReporter.reportDetailStart(System.currentTimeMillis(),source,slog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置原生tab滑动
     */
    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String fromJson) {
        // needscroll defaults to false, so a request without it turns swiping off. A
        // NovelHomeActivity host handles the setting itself; otherwise the tab manager applies it.
        // JSON that won't parse changes nothing.
        boolean enabled = false;
        try {
            JSONObject json = new JSONObject(fromJson);
            enabled = json.optBoolean("needscroll");
            if (getContext() != null && getContext() instanceof NovelHomeActivity) {
                ((NovelHomeActivity) getContext()).setTabSwipeEnabled(enabled);
            } else {
                NovelTabManager.getInstance().setTabsEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单本小说，ui刷新
     * @param option
     */
    @Override
    @JavascriptInterface
    public void refreshBottomButton(String option) {
        // Only the detail page has a bottom panel; with any other host the call does nothing.
        if (null == getContext() || !(getContext() instanceof DiscoveryNovelDetailActivity))
            return;
        PanelState state = ((DiscoveryNovelDetailActivity) getContext()).getPanelState();
        if (state == null)
            return;
        // A partial update: only the keys present change the existing panel state, and buttons are
        // merged by type through ClickThrottle.parseAdButtonExtra.
        if (!TextUtils.isEmpty(option)) {
            try {
                JSONObject json = new JSONObject(option);
                if (json.has("isGenuine"))
                    state.visible = json.optBoolean("isGenuine");
                if (json.has("saveContent"))
                    state.title = json.optString("saveContent");
                if (json.has("btnInfo")) {
                    JSONArray btnInfo = json.optJSONArray("btnInfo");
                    if (btnInfo != null && btnInfo.length() > 0) {
                        for (int i = 0; i < btnInfo.length(); i++) {
                            JSONObject item = btnInfo.optJSONObject(i);
                            if (item != null && !TextUtils.isEmpty(item.optString("btn_type"))) {
                                String btnType = item.optString("btn_type");
                                ClickThrottle.parseAdButtonExtra(btnType, state, item);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The task is posted even when the option is empty or won't parse, so the panel is redrawn
        // with its current state.
        NovelStatUtils.postToExecutor(new NovelBottomButtonTask(this, state));
    }

    /**
     * 单本小说，展示底部按钮
     * @param option
     */
    @Override
    @JavascriptInterface
    public void showBottomButton(String option) {
        // Unlike refreshBottomButton, this builds a completely new panel state. Button type "1"
        // fills the header, "2" the footer, and "3" the body; other types are ignored, and a later
        // entry of the same type replaces an earlier one.
        if (null == getContext() || !(getContext() instanceof DiscoveryNovelDetailActivity))
            return;
        PanelState state = null;
        if (option != null) {
            try {
                JSONObject json = new JSONObject(option);
                state = new PanelState();
                state.visible = json.optBoolean("isGenuine");
                state.title = json.optString("saveContent");
                JSONArray btnInfo = json.optJSONArray("btnInfo");
                if (btnInfo != null && btnInfo.length() > 0) {
                    for (int i = 0; i < btnInfo.length(); i++) {
                        JSONObject item = btnInfo.optJSONObject(i);
                        if (item == null || TextUtils.isEmpty(item.optString("btn_type"))) {
                            continue;
                        }
                        String btnType = item.optString("btn_type");
                        switch (btnType) {
                            case "1": {
                                BookDetailItem detail = new BookDetailItem();
                                detail.btnContent = item.optString("btn_content");
                                detail.tipContent = "1".equals(item.optString("tip_content"));
                                JSONObject bookInfo = item.optJSONObject("");
                                if (bookInfo != null) {
                                    detail.bookName = bookInfo.optString("bookName");
                                    detail.author = bookInfo.optString("author");
                                    detail.coverImage = bookInfo.optString("coverImage");
                                    detail.inShelf = bookInfo.optInt("") == 1;
                                    detail.lastChapterName = bookInfo.optString("lastChapterName");
                                    detail.gid = bookInfo.optString("");
                                    bookInfo.optString("cardData");
                                    bookInfo.optBoolean("removeToast");
                                }
                                state.headerItem = detail;
                                break;
                            }
                            case "2": {
                                // A footer button is created only when it has text; otherwise any
                                // earlier footer is kept.
                                if (!TextUtils.isEmpty(item.optString("btn_content"))) {
                                    BookDetailItem detail = new BookDetailItem();
                                    detail.clickType = item.optString("clicktype");
                                    detail.btnContent = item.optString("btn_content");
                                    detail.rule_doc = item.optString("rule_doc");
                                    state.footerItem = detail;
                                }
                                break;
                            }
                            case "3": {
                                BookDetailItem detail = new BookDetailItem();
                                detail.btnContent = item.optString("btn_content");
                                detail.tipContent = "1".equals(item.optString("tip_content"));
                                detail.scheme = item.optString("scheme");
                                JSONObject bookInfo = item.optJSONObject("");
                                if (bookInfo != null) {
                                    detail.bookName = bookInfo.optString("bookName");
                                    detail.author = bookInfo.optString("author");
                                    detail.coverImage = bookInfo.optString("coverImage");
                                    detail.lastChapterName = bookInfo.optString("lastChapterName");
                                    detail.gid = bookInfo.optString("");
                                    bookInfo.optString("cardData");
                                    bookInfo.optBoolean("removeToast");
                                    detail.cid = bookInfo.optString("");
                                    detail.lastChapter = bookInfo.optInt("isLastChapter") == 1;
                                    detail.chapter = bookInfo.optString("chapter");
                                    detail.free = bookInfo.optInt("free");
                                    detail.from = bookInfo.optString("from");
                                    detail.query = bookInfo.optString("query");
                                    detail.slog = bookInfo.optString("slog");
                                    detail.updateTime = bookInfo.optString("updateTime");
                                    try {
                                        // The fromaction value inside the body's slog becomes the
                                        // panel key. A slog that won't parse is logged and leaves
                                        // the key unset, without abandoning the rest of the panel.
                                        if (!TextUtils.isEmpty(detail.slog)) {
                                            JSONObject slogJson = new JSONObject(detail.slog);
                                            state.key = slogJson.optString("fromaction");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                state.bodyItem = detail;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other parse failure throws away the partly built state, so the task below
                // gets null, just as it does when option is null.
                state = null;
            }
        }
        NovelStatUtils.postToExecutor(new NovelBottomButtonShowTask(this, state));
    }
    /**
     * 获取单本小说购买状态
     */
    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String option) {
        // The default answer is "0". It is also returned for empty input, bad JSON, a non-positive
        // id, an unknown book, a book without catalog data, or an empty status from NovelUtility.
        validUiThread();
        if (TextUtils.isEmpty(option)) {
            return "0";
        }
        String status = "0";
        try {
            JSONObject json = new JSONObject(option);
            final String gIdStr = json.getString("");
            final long gId = NovelUtility.parseLongOrDefault(gIdStr);
            if (gId > 0) {
                final OnlineBookInfo book = BookDatabase.getInstance().queryBook(gId);
                if (book != null && !TextUtils.isEmpty(book.catalogInfo)) {
                    status = NovelUtility.getAccountStatus(getContext(), book.catalogInfo);
                    status = TextUtils.isEmpty(status) ? "0" : status;
                }
            }
        } catch (JSONException e) {
        }
        return status;
    }
    /**
     * 书架中是否包含线上小说
     */
    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        // Returns true as soon as any shelf book has content type 1; the other types don't count.
        List<OnlineBookInfo> books = BookDatabase.getInstance().getShelfBooks();
        if(books.size() ==0 ) {
            return false;
        }
        List<OnlineBookInfo> onlineBooks =  new ArrayList<OnlineBookInfo>();
        for(OnlineBookInfo item : books) {
            if(item.contentType == 1) {
                onlineBooks.add(item);
            }
        }
        return onlineBooks.size() != 0;
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String option) {
        // The request nests twice: a param field holds a JSON object or string, and its gids field
        // holds an array or the string form of one. org.json's optString returns the text of a
        // nested value, so both forms reach the parsers below.
        validUiThread();
        JSONObject result = new JSONObject();
        JSONArray arrayResult = new JSONArray();
        try {
            JSONObject optionJson = new JSONObject(option);
            option = optionJson.optString("param");
            optionJson = new JSONObject(option);
            option = optionJson.optString("gids");

            // errno stays "1" unless gids is present and every entry was looked up; a failure
            // partway through returns errno "1" without follows.
            result.put("errno", "1");
            if (!TextUtils.isEmpty(option)) {
                JSONArray array = new JSONArray(option);
                for (int i = 0; i < array.length(); i++) {
                    String item = array.getString(i);
                    BaseBookInfo info = BookDatabase.getInstance().queryBook(NovelUtility.parseLongOrDefault(item));
                    String value = "0";
                    // A book counts as followed only when it is in the database with type 0 or 1.
                    // Ids that don't parse or aren't found give "0", and the array keeps the order
                    // of the requested ids.
                    if (info != null && (info.type == 1 || info.type == 0)) {
                        value = "1";
                    }
                    arrayResult.put(value);
                }
                result.put("errno", "0");
                result.put("follows", arrayResult);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result.toString();
    }
    /**
     * 更新购买状态
     */
    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String fromJson) {
        // Returns false on every path; the login check only decides whether the ad-skip check
        // runs.
        validUiThread();
        if (TextUtils.isEmpty(fromJson)) {
            return false;
        }

        if (LoginStateChecker.isEnabled(getContext())) {
            getContext();
            ClickThrottle.shouldSkipAd();
        }
        return false;
    }
    /**
     * 进入小说详情页后，更新为最近访问小说
     * @param fromJson
     */
    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String fromJson) {
        // If the book is already known, only its access time is refreshed. Otherwise a history
        // record is inserted with the current time, so the book appears first in
        // getRecentAccessRecords.
        validUiThread();
        String type = "";
        final String contentTypeKey = "type";
        String gId = "";
        final String gIdKey = "";
        String extra = "";
        String name = "";
        final String nameKey = "name";
        String image = "";
        final String imageKey = "image";
        final String freeKey = "free";
        String author = "";
        final String authorKey = "author";

        try {
            JSONObject json = new JSONObject(fromJson);
            if(json.has(gIdKey)) {
                gId = json.getString(gIdKey);
                long gidLong = NovelUtility.parseLongOrDefault(gId);
                OnlineBookInfo item = BookDatabase.getInstance().findBook(gidLong, false);
                if (item == null) {
                    type = json.optString(contentTypeKey);
                    // name is required (getString), so a new book without a name throws, is only
                    // logged, and nothing is inserted.
                    name = json.getString(nameKey);
                    author = json.optString(authorKey);
                    image = json.optString(imageKey);
                    extra = json.optString(freeKey);
                    // A free value of "0" becomes an empty extra id; any other value, including a
                    // missing one, becomes "1".
                    extra = TextUtils.equals(extra, "0") ? "" : "1";

                    OnlineBookInfo book = new OnlineBookInfo();
                    book.gId = gidLong;
                    book.novelName = name;
                    book.author = author;
                    book.url = image;
                    book.extraId = extra;
                    // "third" maps to content type 2 and anything else to 1, the reverse of the
                    // mapping used when records are returned.
                    book.contentType = (type != null && type.equals("third") ? 2 : 1);
                    book.accessTime = System.currentTimeMillis();
                    BookDatabase.getInstance().insertBook(book);
                } else {
                    BookDatabase.getInstance().updateAccessTime(System.currentTimeMillis(), gidLong);
                }
            }
        } catch (Exception e) {
            Log.d("NovelCoreJavaScripInterface", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }
    /**
     * 删除对应gid的小说访问记录
     * @param params
     */
    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String params) {
        // Expects an array of objects that each carry a record id. Deletion sets the access time
        // to 0 instead of removing the book, which hides the record from getRecentAccessRecords
        // through its 30-day filter.
        validUiThread();
        String idKey = "";
        try {
            JSONArray deleteArray = new JSONArray(params);

            for (int i = 0; i < deleteArray.length(); i++) {
                JSONObject item = deleteArray.getJSONObject(i);
                String clearRecordId = item.getString(idKey);

                // "all" clears every shelf and history book and stops processing any later
                // entries. The lists are merged into a set first, so a book found in both is
                // updated once, as far as the book's own equality rules allow.
                if (TextUtils.equals(clearRecordId, "all")) {
                    ArrayList<OnlineBookInfo> books = BookDatabase.getInstance().getShelfBooks();
                    ArrayList<OnlineBookInfo> onlineBooks = BookDatabase.getInstance().getHistoryBooks();
                    Set<OnlineBookInfo> bookSet = new HashSet<OnlineBookInfo>();
                    bookSet.addAll(books);
                    bookSet.addAll(onlineBooks);

                    for (BaseBookInfo bookItem : bookSet) {
                        BookDatabase.getInstance().updateAccessTime(0, bookItem.gId);
                    }
                    break;
                } else {
                    long gIdLong = NovelUtility.parseLongOrDefault(clearRecordId);
                    BookDatabase.getInstance().updateAccessTime(0, gIdLong);
                }
            }
        } catch (Exception e) {
            // Because this catch sits outside the loop, one bad entry stops every entry after it,
            // while earlier ones stay cleared.
            e.printStackTrace();
        }
    }
    
    /**
     * Orders by access time, newest first, and casts both arguments to OnlineBookInfo. Comparing
     * explicitly instead of subtracting avoids overflowing the long difference into an int result.
     */
    public Comparator recentAccessComparator = new Comparator<BaseBookInfo>() {
        @Override
        public int compare(BaseBookInfo o1, BaseBookInfo o2) {
            OnlineBookInfo item1 = (OnlineBookInfo) o1;
            OnlineBookInfo item2 = (OnlineBookInfo) o2;
            return (item1.accessTime == item2.accessTime ? 0 : (item1.accessTime > item2.accessTime ? -1 : 1));
        }
    };

    /**
     * Values of the type field in toastWithTypes; any other value shows no toast.
     */
    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_HIGHLIGHT = "highlight";

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        return NovelUtility.isExternalNightMode();
    }
    
    /**
     * 用户领取了红包后回调接口
     */
    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String result) {
        // received_read_time and uid are both required. The uid is Base64-encoded before it is
        // compared with the stored user id, so the stored value must be in encoded form.
        try {
            JSONObject json = new JSONObject(result);
            int allData = json.getInt("received_read_time");
            String uid = json.getString("uid");
            uid = new String(Base64Encoder.encode(uid.getBytes()));
            ReadFlowManager manager = ReadFlowManager.getInstance();

            if (TextUtils.equals(uid, manager.userId)) {
                if (manager.cache != null) {
                    manager.cache.put(allData, 1);
                }

                // The count only ever grows: with a count of 30, receiving 60 sets it to 60, while
                // receiving 20 leaves it at 30.
                if (allData > manager.count) {
                    manager.count = allData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    
    /**
     * 分享小说
     */
    @Override
    @JavascriptInterface
    public void callNativeShare(String fromJson) {
        validUiThread();
        if(TextUtils.isEmpty(fromJson)) {
            return;
        }
        // Nothing is shared unless the login check allows it. The share sheet needs an Activity,
        // which is resolved from the web view; if none is found the call is silently dropped.
        if(LoginStateChecker.isEnabled(getContext())) {
            try {
                JSONObject json = new JSONObject(fromJson);
                ShareContent content = ShareContent.fromJson(json);
                NovelBrowserWrapper webHost = getWebView();
                Context ctx = null;
                if(webHost != null) {
                    ctx = ActivityContextProvider.getActivity(webHost.webView);
                }
                if(ctx instanceof Activity) {
                    NovelUtils.shareNovelCard((Activity) ctx, content);
                }
            } catch (JSONException e) {
                return;
            }
        }
    }
    /**
     * 打开目录
     */
    @Override
    @JavascriptInterface
    public boolean openCatalog(String fromJson) {
        // Works only on the detail page and only when the id is positive and all required fields
        // are present. It returns true once the open task has been posted, before the catalog has
        // actually opened.
        validUiThread();
        if(TextUtils.isEmpty(fromJson)) {
            return false;
        }
        
        if (!(getContext() instanceof DiscoveryNovelDetailActivity)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(fromJson);
            String gIdStr = json.getString("");
            long gId = NovelUtility.parseLongOrDefault(gIdStr);
            if (gId <= 0) {
                return false;
            }
            boolean timefree = json.optInt("time_free", 0) == 1;

            String detailUrl = json.getString("");
            String name = json.getString("name");
            String author = json.getString("author");
            String image = json.getString("image");
            String newchapter = json.getString("newchapter");

            String free = "";
            if (!TextUtils.equals(json.optString("free"), "0")) {
                free = "";
            }
            String slog = json.optString("slog");

            // Books not in the database default to type 2 with no read position and an update time
            // of 0. Known books carry their stored type, last read position and update time into
            // the catalog.
            int type = 2;
            String latestChapter = null;
            long updateTime = 0;
            BaseBookInfo book = BookDatabase.getInstance().queryBook(gId);
            if (book != null) {
                type = book.type;
                latestChapter = book.readPosition;
                updateTime = book.updateTime;
            }

            final NovelBookInfo item = new NovelBookInfo(gIdStr, name, type, free, latestChapter, null, detailUrl, null,
                    null, author, image, newchapter, updateTime);

            item.slog = slog;
            final DiscoveryNovelDetailActivity curContext = (DiscoveryNovelDetailActivity) getContext();
            curContext.runOnUiThread(new NovelDetailOpenTask(this, curContext, item, timefree));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    /**
     * 收藏小说，调用follow方法接口
     */
    @Override
    @JavascriptInterface
    public boolean follow(String option) {
        // Adds the book to the shelf when follow is "1" and removes it for any other value. Either
        // way, the page's callback gets errno "0" with the follow value echoed back, and the
        // method returns true.
        validUiThread();
        if(TextUtils.isEmpty(option)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(option);
            final String gIdStr = json.getString("");
            long gId = NovelUtility.parseLongOrDefault(gIdStr);
            if (gId <= 0) {
                return false;
            }
            final String contentType = json.optString("type");
            final String name = json.getString("name");
            json.optString("author");
            String image = json.optString("image");
            String newchapter = json.getString("newchapter");
            final String detailUrl = json.getString("");
            String followString = json.getString("follow");
            String downloadUrl = json.optString("downloadinfo");
            String callbackId = json.optString("callback");
            String slog = json.optString("slog");
            String logType = json.optString("logType");
            boolean needToast = json.optInt("needToast", 1) == 1;

            String fromAction = "";

            // A missing or malformed slog only leaves fromAction empty. A non-empty region is
            // stored in the shared static ClickThrottle.tag, where it affects later calls as well.
            try {
                JSONObject slogJson = new JSONObject(slog);
                fromAction = slogJson.optString("fromaction");
                String region = slogJson.optString("region");
                if (!TextUtils.isEmpty(region)) {
                    ClickThrottle.tag = region;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String freeIndicator = json.optString("free");
            // Only "0" counts as free; a missing or different value is stored as "1".
            boolean isFree = TextUtils.equals(freeIndicator, "0");
            freeIndicator = isFree ? "0" : "1";

            JSONObject resultObj = new JSONObject();
            resultObj.put("follow", followString);
            if (TextUtils.equals(followString, "1")) {
                final OnlineBookInfo item = new OnlineBookInfo();
                item.gId = gId;
                item.novelName = name;
                item.latestChapter = newchapter;
                item.novelSrc = detailUrl;
                item.url = image;
                item.downloadInfo = downloadUrl;
                // -1 marks a shelf entry that has no download yet.
                item.downloadId = -1;
                item.extraId = freeIndicator;
                item.contentType = (contentType != null && contentType.equals("third") ? 2 : 1);
                item.type = 2;

                BookShelfManager.getInstance(getContext()).addBook(item, true);
                NovelStatLogger.log("add_novel", logType, fromAction, gIdStr);

                resultObj.put("errno", "0");
                callJs(resultObj, callbackId);

                if (needToast) {
                    // Additions logged as "transcode" use the shelf-added prompt instead of the
                    // plain toast; needToast is 1 unless the page says otherwise.
                    if ("transcode".equals(logType)) {
                        BookShelfAddedPrompt.showAddToShelfResult(false, "novel_encode", "detail",
                                fromAction, gIdStr, null);
                    } else {
                        NovelToast.makeToast(
                                TelreVoHelper.getAppContext(),
                                "\u52a0\u5165\u4e66\u67b6\u6210\u529f")
                                .show(false);
                    }
                }
            } else {
                // Removal first updates the shelf state, then the group assignment, then marks the
                // record deleted, and finally removes the book's stored files.
                BookDatabase.getInstance().setShelfState(gId, true, false);
                GroupManager.getInstance().addGidToGroup(null, gIdStr);
                BookDatabase.getInstance().markDeleted(true, gId);
                // 下载取消
                NovelUtility.deleteBookDirectory(String.valueOf(gId));
                resultObj.put("errno", "0");

                callJs(resultObj, callbackId);
                NovelToast.makeToastRes(getContext(), R.string.novel_del_from_shelf).show(false);
                NovelStatLogger.log("remove_novel", logType, fromAction, gIdStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 调起贴吧插件
     */
    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String option) {
        validUiThread();
        if (TextUtils.isEmpty(option)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(option);

            // Methods 1 and 2 require ClickThrottle.isVersionSupported; when it fails, a tip is
            // shown for 3 units of duration and the command is not run.
            int method = json.optInt("method", 0);
            if ((method == 1 || method == 2) && !ClickThrottle.isVersionSupported(getContext())) {
                NovelToast.makeToastRes(getContext().getApplicationContext(), R.string.novel_tieba_plugin_version_tip)
                        .setDuration(3).show(false);
                return false;
            }

            String command = json.optString("command");
            if (TextUtils.isEmpty(command)) {
                return false;
            }
            // The result of handling the scheme is returned directly, so the page learns whether
            // the command was accepted.
            return TelreVoHelper.createBridge().handleScheme(getContext(), command);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭页面，并且完成指定的 callback
     */
    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String option) {
        // The page is closed and the reader progress reset before the option is read, so these
        // happen even when the JSON is bad.
        validUiThread();
        if(getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        ReaderManager.getInstance(getContext()).setProgress(1,-1);
        long gId = 0;
        try {
            JSONObject json = new JSONObject(option);
            final String keyGid = "";
            if(json.has(keyGid)) {
                gId = NovelUtility.parseLongOrDefault(json.getString(keyGid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isBuy = false;
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = gId;
        // A positive id replaces the placeholder with the database record; if the id isn't found,
        // book becomes null and is passed on as null. Without a positive id, the placeholder keeps
        // that id.
        if (gId > 0) {
            book = BookDatabase.getInstance().queryBook(gId);
            if (book != null) {
                isBuy = book.type == 1;
            }
        }

        // Type 1 means the book is already bought, so only the success toast appears. In every
        // other case a task chain adds the book to the shelf and then updates its cover.
        if (isBuy) {
            NovelToast.makeToast(
                    TelreVoHelper.getAppContext(),
                    getContext().getResources().getString(R.string.novel_pay_preview_buy_successed))
                    .showHighlighted();
        } else {
            new TaskBuilder("add_book_to_shelf").then(true, new NovelFollowTask(this, book))
                    .then(true, new NovelCoverUpdateTask(this)).start();
        }

    }
    
    /**
     * Set before the page reports visibility; pageVisibility uses it once and then clears it.
     */
    public void setVisibilityListener(PageVisibilityListener listener) {
        this.visibilityListener = listener;
    }
    
    /**
     * Marker type with no methods; pageVisibility treats every instance as a NovelWebTabListener.
     */
    public interface PageVisibilityListener {
        
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String paramJson) {
        if (TextUtils.isEmpty(paramJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramJson);
            String toastType;
            String content;
            // type defaults to normal and message defaults to an empty string, so a bare {} shows
            // an empty normal toast.
            if (json.has("type")) {
                toastType = json.getString("type");
            } else {
                toastType = TYPE_NORMAL;
            }

            if (json.has("message")) {
                content = json.getString("message");
            } else {
                content = "";
            }

            if (toastType.equals(TYPE_NORMAL)) {
                NovelToast.makeToast(getContext(), content).show(false);
            } else if (toastType.equals(TYPE_HIGHLIGHT)) {
                NovelToast.makeToast(getContext(), content).showHighlighted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示新用户福利
     * @param option
     */
    @Override
    @JavascriptInterface
    public void showNewUserBonus(String option) {
        // The option string is passed on unchanged, tagged with the detail-page source.
        NovelUtility.onEvent(option, "detail");
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String fromJson) {
        // Returns the most recently read online shelf book as JSON, or an empty string when no
        // book qualifies or the JSON cannot be built.
        FennoVexManager manager = FennoVexManager.getInstance();
        List<BookShelfItemInfo> bookItems = manager.refreshItems(getContext());
        // 排除本地和图片书籍、非线上gid的书籍、推荐的书籍以及进度为负值的书籍
        List<BookShelfItemInfo> filterBooks = new ArrayList<BookShelfItemInfo>();
        if (bookItems != null && bookItems.size() > 0) {
            for (BookShelfItemInfo bookItem : bookItems) {
                final long gid = bookItem.gid;
                final int readType = bookItem.readType;
                // A book is kept only if its read type is not 4 or 5, its id lies in the inclusive
                // range 4294967295 to 10000000000, it is not a recommended entry, and its progress
                // is not negative.
                if (readType != 4 && readType != 5
                        && gid >= 4294967295L && gid <= 10000000000L
                        && !FennoVexManager.getInstance().isRecommended(gid)
                        && bookItem.progress >= 0.0F) {
                    filterBooks.add(bookItem);
                }
            }
        }
        {// 按照最近阅读时间排序
            // TimeComparator decides the order, using the same manager, and the first element
            // after sorting is taken as the most recent read.
            Collections.sort(filterBooks, new TimeComparator(manager));
        }
        BookShelfItemInfo mostRecentlyReadbook = null;
        if (filterBooks.size() > 0) {
            mostRecentlyReadbook = filterBooks.get(0);
        }
        if (mostRecentlyReadbook != null) {
            try {
                final JSONObject out = new JSONObject();
                out.put("", mostRecentlyReadbook.gid);
                out.put("coverImgUrl", mostRecentlyReadbook.url);
                out.put("bookName", mostRecentlyReadbook.title);

                out.put("progress", mostRecentlyReadbook.progress);
                boolean hasUpdate = mostRecentlyReadbook.hasUpdate;
                out.put("hasUpdate", Boolean.valueOf(hasUpdate));
                return out.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /** The chapter asked for before the guide was shown. */
    public static volatile String lastChapterId;
}
