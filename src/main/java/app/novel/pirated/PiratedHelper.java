/*
 * Links a web page that reads content from a pirated site with the native reader. dispatchAction
 * throttles content actions and queues an ApiCallTask, which registers each action here under a
 * rising id and calls the page back. doRequest performs the HTTP fetch the page asks for and
 * returns a JSON result, and scheduleExit and sendExitResult tell the host the page is leaving.
 * State is shared through the lazily created singleton, the static pageUrl, weak references to the
 * activity, JS interface and host, and NovelCoreJsInterface's static callback name.
 */
package app.novel.pirated;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config4.ClickThrottle;
import app.net.request.HeadersWrapper;
import app.net.request.HttpResponse2;
import app.net.request.RequestBuilder;
import app.net.request.RequestManager;
import app.novel.ui2.Logger;
import app.rewardvideo.NovelStatUtils;
import app.webbridge.AdCallback;

import telrevo.TelreVoHelper;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import novel.jsbridge.NovelCoreJsInterface;
import novel.plugin.AdListenerAdapter;
import novel.util2.NovelUtils;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.NovelPrefs;

import reader.ChapterLoadTask;
import reader.ReaderCacheManager;
import reader.ReaderSession;

public class PiratedHelper {
    public static PiratedHelper instance = null;
    /**
     * Maps each id from addPendingAction to the JSON text of its action, url and data. It is
     * created lazily, and no method here removes entries.
     */
    public Map pendingActions;
    /**
     * These are weak references so the long-lived singleton does not keep the activity, JS
     * interface or host alive; each get may return null.
     */
    public WeakReference activityRef;
    public WeakReference callbackRef;
    public WeakReference hostRef;
    public AtomicInteger idCounter;
    /**
     * Static, so every instance and getPageUrl read the same value; ExitTask treats an empty value
     * as no page open.
     */
    public static String pageUrl;
    /**
     * Minimum spacing, in seconds, between throttled actions in dispatchAction. It defaults to 0,
     * which makes every delay 0.
     */
    public int timeoutSeconds;
    /**
     * Time in milliseconds of the last throttled action; 0 means none has happened yet.
     */
    public long lastRequestTime = 0;

    /**
     * Builds a result shaped like doRequest's, with status 200 and message "ok". Its body is the
     * stored filter text from the reader preferences, or empty when the preferences are missing.
     * It returns null if building the JSON throws.
     */
    public static JSONObject getFilterTextResponse() {
        try {
            JSONObject response = new JSONObject();
            response.put("status", 200);
            response.put("message", "ok");
            response.put("headers", "");
            SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_READER").preferences;
            response.put("body", preferences != null ? preferences.getString("key_huangfan_filter_text", "") : "");
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PiratedHelper getInstance() {
        if (instance == null) {
            instance = new PiratedHelper();
        }
        return instance;
    }

    public void setActivity(NovelPiratedDialogActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public void setHost(AdCallback host) {
        this.hostRef = new WeakReference(host);
    }

    public NovelCoreJsInterface getCallback() {
        if (this.callbackRef == null) {
            return null;
        }
        return (NovelCoreJsInterface) this.callbackRef.get();
    }

    /** Names the page function that the next ApiCallTask answers. */
    public void setCallback(String callbackName) {
        NovelCoreJsInterface.lastTabId = callbackName;
    }

    /**
     * Clears the shared callback name, so a later ApiCallTask waits again, and zeroes the guide
     * time.
     */
    public void reset() {
        NovelCoreJsInterface.lastTabId = null;
        NovelCoreJsInterface.lastGuideTime = 0;
    }

    public void scheduleExit(boolean finish, String data) {
        // The exit is handed over as an ExitTask with 100 as the delay argument, so pageUrl and
        // the activity are read when the task runs, not now.
        NovelStatUtils.postDelayedOrNow(new ExitTask(this, finish, data), 100);
    }

    /**
     * Sends the host an envelope with isExit true. A finish of false asks the page to go back;
     * true asks it to exit and carries data. It reads hostRef from the singleton rather than from
     * this, and sends nothing when that host is gone. If building the JSON fails, a showing dialog
     * activity is finished instead.
     */
    public void sendExitResult(boolean finish, String url, String data) {
        NovelPiratedDialogActivity dialog = null;
        try {
            JSONObject msg = new JSONObject();
            msg.put("isExit", true);
            if (!finish) {
                msg.put("action", "goBack");
            } else {
                msg.put("action", "exit");
                msg.put("data", data);
            }
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("message", "调起成功");
            result.put("data", msg);
            PiratedHelper inst = getInstance();
            // The host given to setHost must be an AdListenerAdapter, because reportEvent is
            // reached through that cast.
            AdCallback dispatchEvent = inst.hostRef == null ? null : (AdCallback) inst.hostRef.get();
            if (dispatchEvent != null) {
                String js = result.toString();
                ((AdListenerAdapter) dispatchEvent).callback.reportEvent(url, js);
            }
        } catch (JSONException e) {
            Logger.logError(e);
            // Reached only on a JSON failure while the dialog is flagged as showing.
            if (NovelPiratedDialogActivity.isShowing) {
                PiratedHelper inst = getInstance();
                if (inst.activityRef != null) {
                    dialog = (NovelPiratedDialogActivity) inst.activityRef.get();
                }
                if (dialog != null) {
                    dialog.finish();
                    return;
                }
            }
        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * An empty action name returns -1 and stores nothing. Otherwise ids start at 1 and rise by one
     * per call: the first call gets 1, the second 2. A JSONException during put is printed, and
     * the partly filled object is still stored.
     */
    public int addPendingAction(String actionName, String url, String data) {
        if (TextUtils.isEmpty(actionName)) {
            return -1;
        }
        if (this.idCounter == null) {
            this.idCounter = new AtomicInteger();
        }
        if (this.pendingActions == null) {
            this.pendingActions = new HashMap();
        }
        int id = this.idCounter.incrementAndGet();
        JSONObject callInfo = new JSONObject();
        try {
            callInfo.put("actions", actionName);
            callInfo.put("url", url);
            callInfo.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.pendingActions.put(id, callInfo.toString());
        return id;
    }

    // Runs the request and returns its status, message, headers and body as JSON; one redirect is followed by hand.
    public JSONObject doRequest(String url, String headersJson, int timeout, String extra, String charset) {
        // Holds whichever Exception or OutOfMemoryError ended the request, so both catch paths
        // share the print and the null return below.
        Throwable error;
        try {
            Context context = TelreVoHelper.getAppContext();
            RequestBuilder builder = RequestManager.getInstance().newRequestBuilder(context);
            try {
                // The headers JSON is an object mapping names to string values. A malformed object
                // or a non-string value stops adding further headers, but the request is still
                // sent.
                if (!TextUtils.isEmpty(headersJson)) {
                    JSONObject headerObject = new JSONObject(headersJson);
                    Iterator keys = headerObject.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String name = keys.next().toString();
                            builder.addHeader(name, (String) headerObject.get(name));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Redirects are turned off so the 3xx response and its headers can be captured and its
            // Location decoded with the caller's charset.
            HttpResponse2 response = builder.setFollowRedirects(false).setTimeout(timeout).url(url).build().execute();
            JSONObject headerResult = new JSONObject();
            String body = "";
            String message = "";
            if (response != null) {
                // The headers wrapper is built from the OkHttp response the first time it is
                // needed.
                if (response.headers == null) {
                    response.headers = new HeadersWrapper(response.response.headers());
                }
                HeadersWrapper wrapper = response.headers;
                if (wrapper != null) {
                    try {
                        Headers headers = wrapper.headers;
                        Set<String> names;
                        if (headers != null) {
                            names = headers.names();
                        } else {
                            names = new HashSet<>();
                        }
                        if (names != null && !names.isEmpty()) {
                            for (String name : names) {
                                String value = wrapper.get(name);
                                // Headers whose name or value is empty are left out of the result
                                // object.
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                    headerResult.put(name, value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Response okResponse = response.response;
                if ((okResponse != null && okResponse.isRedirect()) && wrapper != null) {
                    Headers headers = wrapper.headers;
                    if (headers != null) {
                        // The Location is URL-decoded with the given charset before resolving.
                        // URLDecoder throws on a null location or an unknown charset, and that
                        // ends in the null return.
                        String location = URLDecoder.decode(headers.get("location"), charset);
                        // A relative Location is taken against the first request's URL.
                        HttpUrl target = okResponse.request().url().resolve(location);
                        // The second request reuses the builder, and its response replaces the
                        // first. headerResult therefore keeps the redirect's headers, while
                        // status, message and body come from the target. Only one hop is followed.
                        response = builder.setFollowRedirects(false).setTimeout(timeout).url(target != null ? target.toString() : location).build().execute();
                    }
                }
            }
            // Stays -1 when no response was obtained.
            int status = -1;
            if (response != null) {
                Response okResponse = response.response;
                if (okResponse != null) {
                    status = okResponse.code();
                }
                message = okResponse == null ? "" : okResponse.message();
                // The body is read only for 2xx responses; other statuses keep an empty body.
                if (response.response.isSuccessful()) {
                    // GBK and GB2312 bodies are decoded from raw bytes with that charset; any
                    // other charset, or none, goes through getBodyString.
                    if (!TextUtils.isEmpty(charset) && (charset.equalsIgnoreCase("GBK") || charset.equalsIgnoreCase("GB2312"))) {
                        byte[] bytes;
                        try {
                            bytes = response.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bytes = new byte[0];
                        }
                        if (bytes != null) {
                            body = new String(bytes, charset);
                        }
                    } else {
                        body = response.getBodyString();
                    }
                }
            }
            JSONObject result = new JSONObject();
            result.put("status", status);
            result.put("message", message);
            result.put("headers", headerResult);
            result.put("body", body);
            return result;
        } catch (Exception e) {
            error = e;
        } catch (OutOfMemoryError e) {
            error = e;
            System.gc();
        }
        error.printStackTrace();
        return null;
    }

    /**
     * When offline with a pending chapter load, it reports error 0 and stops. getContent and
     * getMenu record the action and url as the cache source and key. Only getContent, getMenu,
     * getMenuGroup and mapUrlToMenu reach the throttled queue; any other name does nothing more.
     * actionName must be non-null.
     */
    public void dispatchAction(String actionName, String url, String data) {
        Context app = TelreVoHelper.getAppContext();
	    boolean networkConnected = NovelUtils.isNetworkConnecting();
        ChapterLoadTask cb = ReaderSession.repository.chapterLoadTask;

        // When offline with no chapter task, the action still goes ahead.
        if (networkConnected == false && cb != null) {
            cb.callback.onError(0, "fe return error");
            return;
        }
        if (actionName.equals("getContent") || actionName.equals("getMenu")) {
            ReaderCacheManager.getInstance().cacheSource = actionName;
            ReaderCacheManager.getInstance().cacheKey = url;
        }
        if (actionName.equals("getContent") || actionName.equals("getMenu") || actionName.equals("getMenuGroup") || actionName.equals("mapUrlToMenu")) {
            if (this.lastRequestTime <= 0) {
                this.lastRequestTime = System.currentTimeMillis();
            }
            long delay = 0;
            // The delay is what remains of the spacing window. Example: with timeoutSeconds 3 and
            // the last action 1200 ms ago, the delay is 3000 − 1200 = 1800 ms; 3500 ms ago gives
            // 0. The first call sets lastRequestTime to now, so it waits the full window.
            if (System.currentTimeMillis() - this.lastRequestTime < ((long) (this.timeoutSeconds * 1000))) {
                delay = (((long) (this.timeoutSeconds * 1000)) - (System.currentTimeMillis() - this.lastRequestTime));
            }
            // Stamped at enqueue time, not run time, so each call measures from the previous
            // call's enqueue.
            this.lastRequestTime = System.currentTimeMillis();
            // The task gets the chapter task captured above, so its errors go to the load that was
            // current at dispatch.
            ClickThrottle.executeDelayed(new ApiCallTask(this, cb, actionName, url, data), "priatedNovel", 3, delay);
        }
    }
}
