/*
 * Reports ad events in two ways. Each event is wrapped in a task and handed to a lazily created
 * singleton. For known event names, the item's matching notice URLs also have their macros filled
 * in and are posted. Each URL is checked against a persistent store keyed by the unexpanded URL
 * and is recorded before it is posted, so the same template is posted at most once while the store
 * keeps it. Failures in either path are logged or swallowed rather than thrown to the caller.
 */
package brataza;

import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmBrataZaItem;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.events.RequestParams2;
import app.task.Callback;

import config.AppConfig;
import config.SharedPrefsStore;

import sjm.xuitls.HttpManager;
import sjm.xuitls.x;
import sjm.xuitls.common.Callback.CancelledException;
import sjm.xuitls.http.HttpMethod;

/**
 * 上报信息回传
 */
public class DspReporter {
    /**
     * Lazily created by getInstance.
     */
    public static DspReporter instance;
    /**
     * Fixed pool of maxThreads workers, built along with the singleton.
     */
    public ThreadPoolExecutor executor;
    public final int maxThreads = 3;

    public DspReporter() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxThreads);
    }

    public static void report(SjmDspAdItemData info, String event) {
        // The event name is also used as the source.
        reportWithSource(info, event, event);
    }

    public static void reportWithSource(SjmDspAdItemData info, String event, String source) {
        try {
            // Building and submitting the task has its own guard, so a failure here still lets the
            // URL posting below run.
            SjmBrataZaItem sjmBrataZaItem = new SjmBrataZaItem(info, event, source);
            ReportTask reportTask = new ReportTask(sjmBrataZaItem);
            DspReporter.getInstance().submit(reportTask);
        } catch (Exception e) {
            e.printStackTrace();
           Log.d("test","sjmBrataZa.eventReport.e="+e.toString());
        }
        // Any exception, including a null event name reaching equals, ends the posting silently.
        try {
            String[] urls;
            // Each branch maps one event name to one URL array of the item: show to impression
            // URLs, click to click URLs, and the start, page-open, download and install events to
            // their own arrays; any other name posts nothing.
            if (event.equals("EVENT_SHOW")) {
                // A null item, or a null or empty array, skips the event.
                if (info != null && info.impress_notice_urls != null && info.impress_notice_urls.length > 0) {
                    urls = info.impress_notice_urls;
                    for (String url :
                            urls) {
                        // The dedup key is the raw URL before macro expansion, and it is saved
                        // before the post, so a failed post is not retried.
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_CLICK")) {
                if (info != null && info.click_notice_urls != null && info.click_notice_urls.length > 0) {
                    urls = info.click_notice_urls;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }else{
                           Log.d("test","brataza.url=true,,"+url);
                        }
                    }
                }
            } else if (event.equals("EVENT_START_DP")) {
                if (info != null && info.dsurlt != null && info.dsurlt.length > 0) {
                    urls = info.dsurlt;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_PAGE_OPEN")) {
                if (info != null && info.durlt != null && info.durlt.length > 0) {
                    urls = info.durlt;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_DOWNLOAD_START")) {
                if (info != null && info.sdown != null && info.sdown.length > 0) {
                    urls = info.sdown;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }

                    }

                }
            } else if (event.equals("EVENT_DOWNLOAD_SUCCESS")) {
                if (info != null && info.edown != null && info.edown.length > 0) {
                    urls = info.edown;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_INSTALL_START")) {

                if (info != null && info.sist != null && info.sist.length > 0) {
                    urls = info.sist;
                    for (String url :
                            urls) {
                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }
                    }
                }
            } else if (event.equals("EVENT_INSTALL_SUCCESS")) {
                if (info != null && info.eist != null && info.eist.length > 0) {
                    urls = info.eist;
                    for (String url :
                            urls) {

                        if (!SharedPrefsStore.getInstance(AppConfig.context).hasReportUrl(url)) {
                            SharedPrefsStore.getInstance(AppConfig.context).saveReportUrl(url);
                            postUrl(replaceMacros(url, info), info.ua);
                        }

                    }
                }
            }

        } catch (Exception e) {

        }
    }

    public static DspReporter getInstance() {
        // Creates the instance on first use, checking again inside the class lock before
        // constructing it.
        if (instance == null) {
            synchronized (DspReporter.class) {
                if (instance == null) {
                    instance = new DspReporter();
                }
            }
        }
        return instance;
    }

     public static String replaceMacros(String url, SjmDspAdItemData sjmDspAdItemData) {
        // Any throwable, such as from a null item, stops expansion and returns the URL with only
        // the replacements made so far; a null url comes back as null.
        try {
            if (url.contains("__BC_TIME__")) {
                // The timestamp macro becomes the current time in milliseconds.
                url = url.replace("__BC_TIME__", System.currentTimeMillis() + "");
            }
            if (url.contains("__BC_WIDTH__")) {
                // Size and coordinate macros go through replaceMacro, which keeps only the integer
                // part: a width of 720.6 becomes 720.
                url = replaceMacro(url, "__BC_WIDTH__", sjmDspAdItemData.getBc_width());
            }
            if (url.contains("__BC_HEIGHT__")) {
                url = replaceMacro(url, "__BC_HEIGHT__", sjmDspAdItemData.getBc_height());
            }
            if (url.contains("__BC_DP_WIDTH__")) {
                url = replaceMacro(url, "__BC_DP_WIDTH__", sjmDspAdItemData.getBc_dp_witdh());
            }
            if (url.contains("__BC_DP_HEIGHT__")) {
                url = replaceMacro(url, "__BC_DP_HEIGHT__", sjmDspAdItemData.getBc_dp_height());
            }
            if (url.contains("__DP_DOWN_X__")) {
                url = replaceMacro(url, "__DP_DOWN_X__", sjmDspAdItemData.getDp_down_x());
            }
            if (url.contains("__DP_DOWN_Y__")) {
                url = replaceMacro(url, "__DP_DOWN_Y__", sjmDspAdItemData.getDp_down_y());
            }
            if (url.contains("__DP_UP_X__")) {
                url = replaceMacro(url, "__DP_UP_X__", sjmDspAdItemData.getDp_up_x());
            }
            if (url.contains("__DP_UP_Y__")) {
                url = replaceMacro(url, "__DP_UP_Y__", sjmDspAdItemData.getDp_up_y());
            }
            if (url.contains("__DOWN_X__")) {
                url = replaceMacro(url, "__DOWN_X__", sjmDspAdItemData.getDown_x());
            }
            if (url.contains("__DOWN_Y__")) {
                url = replaceMacro(url, "__DOWN_Y__", sjmDspAdItemData.getDown_y());
            }
            if (url.contains("__UP_X__")) {
                url = replaceMacro(url, "__UP_X__", sjmDspAdItemData.getUp_x());
            }
            if (url.contains("__UP_Y__")) {
                url = replaceMacro(url, "__UP_Y__", sjmDspAdItemData.getUp_y());
            }
            if (url.contains("__AD_DOWN_X__")) {
                url = replaceMacro(url, "__AD_DOWN_X__", sjmDspAdItemData.getAd_down_x());
            }
            if (url.contains("__AD_DOWN_Y__")) {
                url = replaceMacro(url, "__AD_DOWN_Y__", sjmDspAdItemData.getAd_donw_y());
            }
            if (url.contains("__AD_UP_X__")) {
                url = replaceMacro(url, "__AD_UP_X__", sjmDspAdItemData.getAd_up_x());
            }
            if (url.contains("__AD_UP_Y__")) {
                url = replaceMacro(url, "__AD_UP_Y__", sjmDspAdItemData.getAd_up_y());
            }
        } catch (Throwable th) {
        }
        return url;
    }

     /**
      * Sends a POST to the expanded URL with the item's user agent as a header; the outcome is
      * only logged and nothing is retried.
      */
     public static void postUrl(String url, String ua) {
       Log.d("test","brataza.url="+url);
        RequestParams2 requestParams = new RequestParams2(url);
        HttpManager httpUtils = x.http();
        requestParams.addHeader("user-agent", ua);
        httpUtils.request(HttpMethod.POST, requestParams, new Callback() {
            @Override
            public void onSuccess(Object result) {
                logSuccess((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
               Log.d("test","brataza.onError="+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            public void logSuccess(String result) {
               Log.d("test","brataza.onSuccess="+result);
            }
        });
    }

    public static String replaceMacro(String url, String macro, String widthAndHeight) {
        try {
            // Parses the value as a double and writes its truncated int, so 12.9 gives 12; a null
            // or non-numeric value leaves the macro in place.
            return url.replace(macro, (int) Double.parseDouble(widthAndHeight) + "");
        } catch (Throwable e) {

        }
        return url;
    }

    public void submit(ReportTask task) {
        // Runs the task's send directly on the calling thread.
        task.send();
    }
}
