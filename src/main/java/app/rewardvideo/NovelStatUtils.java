/*
 * Static helpers for a reading feature, all on an abstract class with only static members. Most
 * methods build a JSON stat event from the type, page, source, from and value strings plus an
 * optional ext map, and hand it to the one UbcEventReporter held in defaultStatManager. The
 * numbered wrappers fill the ext map with book and chapter ids before calling sendStatEvent. Some
 * take those ids as arguments, and others read them from NovelUtility at call time. The remaining
 * helpers build preference keys, scheme URLs and bridge result JSON, adjust view margins, and post
 * work to the main thread or to background executors.
 */
package app.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.util.Base64Encoder;

import novel.pay.NovelEventReporter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.novel.ui2.Logger;

import org.json.JSONObject;

import app.novel.catalog.NovelUtility;

import activity.ActivityHolder;
import app.velrora.BookCacheEntry;
import app.velrora.VelroRaRepository;
import novel.thread.model.NovelBookInfo;
import app.webbridge.AdCallback;
import app.webbridge.WebBridgeAdapter;
import app.webbridge.WebBridgeProxy;
import app.bus.BusHolder;
import jsbridge2.ConfigHolder;
import debug.DebugFlags;
import app.result.ResultWrapper;
import app.callback2.EventCallback;
import executor.ExecutorConfig;
import executor.ExecutorHolder;
import app.util2.FileUtils;
import host.framework.runtime.core.AppRuntime;
import app.scheme.IntentHelper;
import json.JsonMapBuilder;
import json.JsonBuilder;
import novel.util.NovelUtil;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import novel.reader.ad.stat.report.types.ReportSourceA;
import reader.ReaderHolder;
import scheme.SchemeRequest;
import scheme.SchemeStats;
import executor.elastic.SerialExecutor;
import text.StringUtils;
import app.config4.ClickThrottle;
import trace.flow.FlowWrapper;
import trace.flow.UbcEventReporter;
import views.ViewPostRunnable;

public abstract class NovelStatUtils {

    /**
     * Filled lazily from getDefaultStatManager by the two flow helpers, so it is the same reporter
     * object unless code elsewhere assigns it.
     */
    public static UbcEventReporter sharedStatManager;
    public static ConfigHolder sharedConfigHolder;
    /**
     * Created on the first call to getDefaultStatManager and reused by every event sent
     * afterwards.
     */
    public static UbcEventReporter defaultStatManager;
    /** Makes the page bridge's interface; set when the core JS interface class loads. */
    public static ConfigHolder walletFactory;

    /**
     * Each of type, page, source, from and value is added only when it is non-empty, so null and
     * "" both leave the key out. The map becomes the nested "ext" object. For example, type
     * "click", an empty page and the map {gid="12"} give {"type":"click","ext":{"gid":"12"}}. Any
     * JSON or reporting exception is logged and dropped, so callers never see a failure.
     */
    public static void sendStatEvent(String eventId, String type, String page, String source, String from, String value, Map map) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                jSONObject.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                jSONObject.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                jSONObject.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                jSONObject.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                jSONObject.put("value", value);
            }
            // A null or empty map adds no "ext" key at all.
            if (map != null && !map.isEmpty()) {
                JSONObject jSONObject2 = null;
                if (!map.isEmpty()) {
                    try {
                        // If building the nested object throws, the error is logged and only ext
                        // is left out, while the rest of the event is still sent.
                        jSONObject2 = new JSONObject(map);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                }
                if (jSONObject2 != null) {
                    jSONObject.put("ext", jSONObject2);
                }
            }
            getDefaultStatManager().onEvent2(eventId, jSONObject);
        } catch (Exception e2) {
            Logger.error(e2.toString());
        }
    }

    /**
     * The argument order differs from sendStatEvent: "from" comes first, then "type", "page",
     * "source" and "value". The same order holds for the other numbered stat helpers below.
     */
    public static void sendGenuineStatEvent(String from, String type, String page, String source, String value, String gid, boolean isGenuine, String saveContent) {
        NovelUtility.getCurrentBookId();
        NovelUtility.getCurrentCid();
        HashMap hashMap = new HashMap();
        hashMap.put("gid", gid);
        // The flag is sent as the string "1" or "0", not as a JSON boolean.
        hashMap.put("isGenuine", isGenuine ? "1" : "0");
        hashMap.put("saveContent", saveContent);
        sendStatEvent("1764", type, page, source, from, value, hashMap);
    }

    public static void putIntentExtras(Map map, Intent intent) {
        IntentHelper.applyNextScheme(map, intent);
    }

    public static void onNovelCallback(ReportSourceA reportSourceA, AdPageType adPageType, AdClickArea adClickArea, String str, String str2, String str3, String str4, String str5, String str6) {
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context == null) {
            return false;
        }
        // The service is looked up on the application context under the "connectivity" name. No
        // active network gives false, and a network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            available = activeNetworkInfo.isConnectedOrConnecting();
        }
        return available;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A null context or a null package manager is reported as not installed.
            if (context == null || context.getPackageManager() == null) {
                return false;
            }
            // A missing package throws, and that is reported as false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the Handler's own result, which is true when the runnable was queued on the main
     * looper.
     */
    public static boolean postMainDelayed(Runnable runnable, long delayMillis) {
        return AppRuntime.getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Returns true only when a non-empty path names an existing file and FileUtils.delete reports
     * success. An empty path or an absent file gives false.
     */
    public static boolean deleteFileIfExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return FileUtils.delete(file);
            }
        }
        return false;
    }

    /**
     * An unknown charset name, or any other exception, falls back to the platform default charset.
     * A null text still throws, because the fallback call fails the same way.
     */
    public static byte[] getBytesWithCharset(String text, String charsetName) {
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text.getBytes();
        } catch (Exception e2) {
            e2.printStackTrace();
            return text.getBytes();
        }
    }

    public static final byte[] base64Decode(byte[] bArr) {
        return Base64Encoder.decode(bArr);
    }

    // Prefixes the key with "RxDeprecate_" and caps its length.
    public static String getRxDeprecateKey(String str) {
        // Worked values: null gives "RxDeprecate", "page" gives "RxDeprecate_page", and an input
        // that already starts with "RxDeprecate_" is kept as is. A key longer than 256 characters
        // is cut to its first 255, while one of exactly 256 is kept whole.
        String key = str != null ? str.startsWith("RxDeprecate_") ? str : StringUtils.concat("RxDeprecate_", str) : null;
        if (key == null) {
            key = "RxDeprecate";
        }
        if (key.length() > 256) {
            return key.substring(0, 255);
        }
        return key;
    }

    public static void doNothing() {
    }

    /**
     * A null view is ignored. Otherwise a ViewPostRunnable bound to the view is queued on the UI
     * thread through View.post.
     */
    public static void postViewTask(View view) {
        if (view != null) {
            view.post(new ViewPostRunnable(view));
        }
    }

    /**
     * Only a positive delay goes through the main handler. A zero or negative delay hands the
     * runnable to AppRuntime.runOnUiThread instead.
     */
    public static void postDelayedOrNow(Runnable runnable, long delayMillis) {
        if (delayMillis > 0) {
            AppRuntime.getMainHandler().postDelayed(runnable, delayMillis);
        } else {
            AppRuntime.runOnUiThread(runnable);
        }
    }

    /**
     * The ids are read from NovelUtility.getCurrentBookId and getCurrentCid at call time rather
     * than passed in. Compare sendGidCidStat1053, which takes them as arguments.
     */
    public static void sendGidCidStat580(String from, String type, String page, String source, String value) {
        // Concatenating "" turns whatever getCurrentBookId returns into its string form for the
        // map.
        String bookId = NovelUtility.getCurrentBookId() + "";
        String currentCid = NovelUtility.getCurrentCid();
        HashMap hashMap = new HashMap();
        hashMap.put("gid", bookId);
        hashMap.put("cid", currentCid);
        sendStatEvent("580", type, page, source, from, value, hashMap);
    }

    /**
     * Same ext shape as sendGidCidStat580, but under event "1053" and with gid and cid supplied by
     * the caller.
     */
    public static void sendGidCidStat1053(String from, String type, String page, String source, String value, String gid, String cid) {
        HashMap hashMap = new HashMap();
        hashMap.put("gid", gid);
        hashMap.put("cid", cid);
        sendStatEvent("1053", type, page, source, from, value, hashMap);
    }

    /**
     * Unlike sendBookStat1022, null or empty ids are still put into the map here rather than
     * skipped.
     */
    public static void sendBookCidStat1024(String from, String type, String page, String source, String value, String bookId, String cid, String cpid) {
        HashMap hashMap = new HashMap();
        hashMap.put("bookid", bookId);
        hashMap.put("cid", cid);
        hashMap.put("cpid", cpid);
        sendStatEvent("1024", type, page, source, from, value, hashMap);
    }

    public static void copyToIntent(Map map, Intent intent) {
        IntentHelper.copyExtras(map, intent);
    }

    /**
     * On first use this fills sharedStatManager from the default reporter, then starts a flow for
     * the event id on it.
     */
    public static FlowWrapper getStatManagerByKey(String eventId) {
        if (sharedStatManager == null) {
            sharedStatManager = getDefaultStatManager();
        }
        return sharedStatManager.beginFlow(eventId);
    }

    public static ReaderHolder newReaderHolder() {
        return new ReaderHolder();
    }

    /**
     * Event "753" built from the current ids. sendGidCidStat753Raw sends the same event with ids
     * given by the caller.
     */
    public static void sendGidCidStat753(String from, String type, String page, String source, String value) {
        String bookId = NovelUtility.getCurrentBookId() + "";
        String currentCid = NovelUtility.getCurrentCid();
        HashMap hashMap = new HashMap();
        hashMap.put("gid", bookId);
        hashMap.put("cid", currentCid);
        sendStatEvent("753", type, page, source, from, value, hashMap);
    }

    public static void sendGidCidStat753Raw(String from, String type, String page, String source, String value, String gid, String cid) {
        HashMap hashMap = new HashMap();
        hashMap.put("gid", gid);
        hashMap.put("cid", cid);
        sendStatEvent("753", type, page, source, from, value, hashMap);
    }

    /**
     * Same lazy setup as getStatManagerByKey, but the flow is started through beginFlow2 with a
     * second argument of 4.
     */
    public static FlowWrapper getStatSessionByKey(String eventId) {
        if (sharedStatManager == null) {
            sharedStatManager = getDefaultStatManager();
        }
        return sharedStatManager.beginFlow2(eventId, 4);
    }

    /**
     * The first call creates the reporter and later calls return it, so every stat helper here
     * reports through the same object.
     */
    public static UbcEventReporter getDefaultStatManager() {
        if (defaultStatManager == null) {
            defaultStatManager = new UbcEventReporter();
        }
        return defaultStatManager;
    }

    /**
     * Besides the gid and cid given by the caller, adds "comefrom", which is read from
     * NovelEventReporter.getFrom() at send time.
     */
    public static void sendGidCidComeFromStat780(String from, String type, String page, String source, String value, String gid, String cid) {
        HashMap hashMap = new HashMap();
        hashMap.put("gid", gid);
        hashMap.put("cid", cid);
        hashMap.put("comefrom", NovelEventReporter.getFrom());
        sendStatEvent("780", type, page, source, from, value, hashMap);
    }

    /**
     * Each shelf key helper here appends NovelUtility.getDefaultEmpty() to a fixed prefix, so
     * every key changes with that value.
     */
    public static String getShelfCacheKey() {
        return StringUtils.concat("key_shelf_cache_data_", NovelUtility.getDefaultEmpty());
    }

    /**
     * The color matrix scales red, green and blue each to half and keeps alpha, with no offsets.
     * Every pixel is dimmed to 50% brightness while its transparency stays unchanged.
     */
    public static ColorMatrixColorFilter createGrayColorFilter() {
        return new ColorMatrixColorFilter(new float[]{0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }

    /**
     * The ad source comes from VelroRaRepository for the current book id and cid, and is null when
     * no entry is found. "adjili" is always sent empty and "cpid" as null.
     */
    public static void sendAdStat819(String from, String type, String page, String source, String value, String adMould, String adType) {
        String bookId = NovelUtility.getCurrentBookId() + "";
        String currentCid = NovelUtility.getCurrentCid();
        BookCacheEntry findAdByKeyAndType = VelroRaRepository.INSTANCE.findAdByKeyAndType(bookId, currentCid);
        String adSource = findAdByKeyAndType != null ? findAdByKeyAndType.source : null;
        HashMap hashMap = new HashMap();
        hashMap.put("adsource", adSource);
        hashMap.put("admould", adMould);
        hashMap.put("adtype", adType);
        hashMap.put("adjili", "");
        hashMap.put("bookid", bookId);
        hashMap.put("cid", currentCid);
        hashMap.put("cpid", null);
        sendStatEvent("819", type, page, source, from, value, hashMap);
    }

    /**
     * Handles three cases. Existing MarginLayoutParams are returned as is, so edits write straight
     * to the view. Missing params get a new MATCH_PARENT by WRAP_CONTENT object that is not
     * attached here. Any other params are copied into a new MarginLayoutParams that replaces the
     * view's own.
     */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else if (layoutParams == null) {
            // This object is not set on the view; setTopMargin applies it afterwards.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            view.setLayoutParams(marginLayoutParams);
        }
        return marginLayoutParams;
    }

    public static String getShelfDialogLastTimeKey() {
        return StringUtils.concat("key_novel_book_shelf_dialog_last_time_", NovelUtility.getDefaultEmpty());
    }

    public static String buildSchemeUrl(ResultWrapper resultWrapper, HashMap params) {
        // A null wrapper passes a null request on to IntentHelper.resolveStay.
        return IntentHelper.resolveStay(resultWrapper == null ? null : resultWrapper.delegate, params);
    }

    public static String getShelfDialogTimesKey() {
        return StringUtils.concat("key_novel_book_shelf_dialog_times_", NovelUtility.getDefaultEmpty());
    }

    // Merges the given entries into the "ubcParams" object of the url's encoded "param" json.
    public static String appendUbcParams(String url, Map map) {
        int indexOf = url.indexOf("?param=") + 7;
        String substring = url.substring(0, indexOf);
        String decoded = Uri.decode(url.substring(indexOf));
        try {
            JSONObject jSONObject = new JSONObject(decoded);
            // A payload without a ubcParams object leaves this null. The put below then throws,
            // and the method returns null through the catch.
            JSONObject optJSONObject = jSONObject.optJSONObject("ubcParams");
            // Map entries overwrite any existing ubcParams keys of the same name, and other
            // top-level keys of the payload are kept.
            for (String key : (String[]) map.keySet().toArray(new String[0])) {
                optJSONObject.put(key, map.get(key));
            }
            jSONObject.put("ubcParams", optJSONObject);
            return substring + Uri.encode(jSONObject.toString());
        } catch (Exception e) {
            Logger.errorWithTag("NovelPageSchemeHelper", e.toString());
            return null;
        }
    }

    public static String getEconomicXKey() {
        return StringUtils.concat("key_novel_book_shelf_economic_x_", NovelUtility.getDefaultEmpty());
    }

    public static JSONObject buildEmptyJson(int status) {
        return JsonBuilder.buildStatus(null, status);
    }

    public static String getEconomicYKey() {
        return StringUtils.concat("key_novel_book_shelf_economic_y_", NovelUtility.getDefaultEmpty());
    }

    /**
     * Returns null when the wrapper or its headers are missing, or when the "param" header cannot
     * be parsed as JSON. Parse errors are logged.
     */
    public static JSONObject parseSchemeParams(ResultWrapper resultWrapper) {
        if (resultWrapper == null) {
            return null;
        }
        HashMap headers = resultWrapper.getHeaders();
        if (headers == null) {
            return null;
        }
        try {
            return new JSONObject((String) headers.get("param"));
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public static String getServerTimeStampKey() {
        return StringUtils.concat("key_shelf_server_time_stamp_", NovelUtility.getDefaultEmpty());
    }

    /**
     * With an AdCallback, the result is built through a WebBridgeAdapter wrapping it, and
     * otherwise with a null bridge. In both cases the wrapper's delegate request, or null, is
     * passed along with the status.
     */
    public static JSONObject buildReaderJson(AdCallback adCallback, ResultWrapper resultWrapper, int status) {
        SchemeRequest schemeReq;
        if (adCallback == null) {
            if (resultWrapper == null) {
                schemeReq = null;
            } else {
                schemeReq = resultWrapper.delegate;
            }
            return JsonBuilder.buildResult(null, schemeReq, status);
        }
        WebBridgeAdapter webBridgeAdapter = new WebBridgeAdapter(adCallback);
        if (resultWrapper == null) {
            schemeReq = null;
        } else {
            schemeReq = resultWrapper.delegate;
        }
        return JsonBuilder.buildResult(webBridgeAdapter, schemeReq, status);
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Same branching as buildReaderJson, but the callback is wrapped in a WebBridgeProxy and the
     * given JSON goes to buildResultWithData in place of a status.
     */
    public static JSONObject buildReaderJsonWithExtra(AdCallback adCallback, ResultWrapper resultWrapper, JSONObject jSONObject) {
        SchemeRequest schemeReq;
        if (adCallback == null) {
            if (resultWrapper == null) {
                schemeReq = null;
            } else {
                schemeReq = resultWrapper.delegate;
            }
            return JsonBuilder.buildResultWithData(null, schemeReq, jSONObject);
        }
        WebBridgeProxy webBridgeProxy = new WebBridgeProxy(adCallback);
        if (resultWrapper == null) {
            schemeReq = null;
        } else {
            schemeReq = resultWrapper.delegate;
        }
        return JsonBuilder.buildResultWithData(webBridgeProxy, schemeReq, jSONObject);
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Does nothing if any argument is null. The target class name and the bundle travel as the
     * "extra_delegation_name" and "extra_params" extras.
     */
    public static void startDelegatedActivity(Context context, Bundle bundle, Class cls) {
        if (context == null || bundle == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_delegation_name", cls.getName());
        intent.putExtra("extra_params", bundle);
        context.startActivity(intent);
    }

    public static Activity getCurrentActivity() {
        // Returns null when AppRuntime has no activity holder; otherwise it returns whatever the
        // holder reports.
        ActivityHolder activityHolder = AppRuntime.activityHolder;
        if (activityHolder != null) {
            return activityHolder.getActivity();
        }
        return null;
    }

    public static void sendIntentWithKey(Context context, String str, Intent intent) {
        IntentHelper.launchIntent(context, str, intent);
    }

    public static void doNothingTwo() {
    }

    /**
     * Null or already closed cursors are skipped, and any exception from close is printed, not
     * thrown.
     */
    public static void closeCursorQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeUri(Uri uri, String msg) {
        SchemeStats.reportSchemeError(uri, msg);
    }

    /**
     * Fetches or creates the margin params through getMarginLayoutParams and always sets them back
     * on the view. This matters when they were newly created for a view that had no params.
     */
    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (view != null && (marginLayoutParams = getMarginLayoutParams(view)) != null) {
            marginLayoutParams.topMargin = topMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Maps the novel title template to the action bar template of the same name. Any other value
     * leaves the action bar unchanged.
     */
    public static void applyActionBarTemplate(ActionBarConfig actionBarConfig, int i, NovelActionBar.TitleTemplate actionBarStyle) {
        if (actionBarStyle == NovelActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE) {
            AppRuntime.setActionBarTemplate(actionBarConfig.actionBarHolder, i, BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE);
        } else if (actionBarStyle == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            AppRuntime.setActionBarTemplate(actionBarConfig.actionBarHolder, i, BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE);
        }
    }

    /**
     * A null book does nothing. Otherwise the book's fields become the URL-encoded JSON "param" of
     * a "novel/openReader" scheme URL, which is then opened through
     * NovelUtil.openInDefaultBrowser.
     */
    public static void openReaderScheme(NovelBookInfo novelBookInfo) {
        if (novelBookInfo == null) {
            return;
        }
        JsonMapBuilder jsonMapBuilder = new JsonMapBuilder();
        jsonMapBuilder.put("author", novelBookInfo.author);
        jsonMapBuilder.put("image", novelBookInfo.image);
        jsonMapBuilder.put("slog", novelBookInfo.slog);
        jsonMapBuilder.put("bookname", novelBookInfo.bookName);
        jsonMapBuilder.put("cid", novelBookInfo.cid);
        jsonMapBuilder.put("free", novelBookInfo.free);
        jsonMapBuilder.put("gid", novelBookInfo.gid);
        jsonMapBuilder.put("updateTime", novelBookInfo.updateTime);
        JSONObject json = jsonMapBuilder.json;
        String schemeUrl;
        if (TextUtils.isEmpty("openReader")) {
            schemeUrl = "";
        } else {
            StringBuilder builder = new StringBuilder("baiduboxapp://");
            builder.append("novel");
            builder.append("/");
            builder.append("openReader");
            builder.append("?");
            builder.append("param=");
            builder.append(URLEncoder.encode(json.toString()));
            if (!TextUtils.isEmpty(null)) {
                builder.append("&");
                builder.append("callback=");
                builder.append((String) null);
            }
            schemeUrl = builder.toString();
        }
        NovelUtil.openInDefaultBrowser(schemeUrl);
    }

    /**
     * The stack trace is printed only when DebugFlags.debug is set; otherwise the exception is
     * dropped.
     */
    public static void logException(Exception exc) {
        if (DebugFlags.debug) {
            exc.printStackTrace();
        }
    }

    public static void postEvent(Object event) {
        BusHolder.getInstance().post(event);
    }

    public static void registerEvent(Object subscriber, Class eventClass, EventCallback eventCallback) {
        // Registers through the bus core, passing a fixed third argument of 1.
        BusHolder.getInstance().core.register(subscriber, eventClass, 1, eventCallback);
    }

    public static void postToExecutor(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        AppRuntime.runOnUiThread(runnable);
    }

    /**
     * A null task is only logged. Otherwise the ENABLED flag chooses between the shared scheduler,
     * which runs the task with zero delay, and a named serial executor.
     */
    public static void executeSerialTask(Runnable runnable, String name) {
        if (runnable == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
        } else {
            // init must run before ENABLED is read, so the flag reflects the current config.
            ExecutorConfig.init();
            if (ExecutorConfig.ENABLED.get()) {
                ExecutorHolder.getInstance().scheduler.schedule(runnable, 0, TimeUnit.MILLISECONDS);
            } else {
                // The executor name is derived from name with the "serial_" prefix.
                SerialExecutor.getInstance().post(runnable, ClickThrottle.buildExecutorName(name, "serial_"), 4, 0);
            }
        }
    }

    public static void executeNamedTask(Runnable runnable, String name, int priority) {
        // Hands the task to ClickThrottle.executeDelayed with a delay of 0.
        ClickThrottle.executeDelayed(runnable, name, priority, 0);
    }

    public static void routeUriWithKey(String from, Uri uri) {
        SchemeStats.reportSchemeFrom(from, uri);
    }

    /**
     * Event "1146", built like sendGidCidStat580 from the current ids.
     */
    public static void sendCidGidStat1146(String from, String type, String page, String source, String value) {
        String bookId = NovelUtility.getCurrentBookId() + "";
        String currentCid = NovelUtility.getCurrentCid();
        HashMap hashMap = new HashMap();
        hashMap.put("gid", bookId);
        hashMap.put("cid", currentCid);
        sendStatEvent("1146", type, page, source, from, value, hashMap);
    }

    /**
     * Follows the same field rules as sendStatEvent, but ext is a plain string, so it is sent as a
     * string value rather than a nested object. An empty ext is left out.
     */
    public static void sendStatEventWithExt(String eventId, String type, String page, String source, String from, String value, String ext) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                jSONObject.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                jSONObject.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                jSONObject.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                jSONObject.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                jSONObject.put("value", value);
            }
            if (!TextUtils.isEmpty(ext)) {
                jSONObject.put("ext", ext);
            }
            getDefaultStatManager().onEvent2(eventId, jSONObject);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Only non-empty ids go into ext. If all three are empty the map stays empty, and
     * sendStatEvent then omits ext entirely.
     */
    public static void sendBookStat1022(String from, String type, String page, String source, String value, String bookId, String cid, String cpid) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(bookId)) {
            hashMap.put("bookid", bookId);
        }
        if (!TextUtils.isEmpty(cid)) {
            hashMap.put("cid", cid);
        }
        if (!TextUtils.isEmpty(cpid)) {
            hashMap.put("cpid", cpid);
        }
        sendStatEvent("1022", type, page, source, from, value, hashMap);
    }

    /**
     * Event "819" with ids supplied by the caller and no ad source lookup, unlike sendAdStat819.
     * No "adsource" or "adjili" keys are sent.
     */
    public static void sendAdStatWithIds819(String from, String type, String page, String source, String value, String adMould, String adType, String bookId, String cid, String cpid) {
        HashMap hashMap = new HashMap();
        hashMap.put("admould", adMould);
        hashMap.put("adtype", adType);
        hashMap.put("bookid", bookId);
        hashMap.put("cid", cid);
        hashMap.put("cpid", cpid);
        sendStatEvent("819", type, page, source, from, value, hashMap);
    }
}
