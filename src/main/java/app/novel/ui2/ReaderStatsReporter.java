/*
 * Static helpers that time the reader's start-up and report reader and detail performance,
 * velocity and read errors as stat events with id "580". markStartTime records a start time that
 * reportReaderStart turns into a duration and then clears; reportDetailStart does the same with
 * readerStartTime. appendCommonParams folds the shared static flags (cold boot, force update,
 * cache use, chapter index) into start events. Each report converts its JSON through
 * translateValue and is dropped when the default stat manager has no underlying manager.
 */
package app.novel.ui2;

import io.NovelLog;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.velrora.ReaderReportUtils;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import novel.jsbridge.NovelCoreJsInterface;
import novel.pay.NovelEventReporter;
import reader.ReaderSession;
import trace.flow.UbcEventReporter;
import text.StringUtils;

public abstract class ReaderStatsReporter {

    /**
     * True until the first call to appendCommonParams, which reports it and then clears it.
     */
    public static boolean coldBoot = true;

    /**
     * Set by markStartTime and reset to -1 by reportReaderStart; -1 means no start is pending.
     */
    public static long startTime = -1;

    public static boolean forceUpdate;

    /**
     * Start time used by reportDetailStart. A value of -1 means none is pending, and the report
     * resets it to -1 after use.
     */
    public static long readerStartTime = -1;

    public static int chapterIndex = -1;

    public static boolean useCache;

    public static JSONObject appendCommonParams(JSONObject obj) {
        // A null object is replaced with a new one, so the caller always gets a non-null result.
        if (obj == null) {
            obj = new JSONObject();
        }
        try {
            obj.put("cold_boot", coldBoot ? 1 : 0);
            coldBoot = false;
            obj.put("forceUpdate", forceUpdate ? 1 : 0);
            obj.put("fromaction", NovelEventReporter.getFrom());
            obj.put("useCache", useCache ? 1 : 0);
            obj.put("chapterIndex", chapterIndex);
            obj.put("network", ReaderReportUtils.getNetworkType(TelreVoHelper.getAppContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Clears forceUpdate and sets startTime to now. The exception is when the current book is in
     * the pirate-read experiment and a guide time above zero exists; then the guide time is used
     * as the start.
     */
    public static void markStartTime() {
        forceUpdate = false;
        ReadProgress readProgress = ReaderSession.repository.currentBook;
        if (readProgress == null || !readProgress.pirateReadExp || NovelCoreJsInterface.lastGuideTime <= 0) {
            startTime = System.currentTimeMillis();
            if (NovelLog.DEBUG) {
                Log.d("--dev--duration--", StringUtils.newBuilder("-0-初始化--").append(startTime).toString());
                return;
            }
            return;
        }
        startTime = NovelCoreJsInterface.lastGuideTime;
    }

    public static void reportDetailStart(long timestamp, String page, String value) {
        String from;
        long duration = readerStartTime;
        // Without a pending start time, nothing is reported. For example, readerStartTime 2000 and
        // timestamp 2600 report a duration of 600 ms and reset the start to -1.
        if (duration == -1) {
            return;
        }
        long duration2 = timestamp - duration;
        readerStartTime = -1;
        JSONObject json = new JSONObject();
        try {
            // For the "novel_detail" page the caller's value is reported; otherwise the home page
            // source is used. A current book in the pirate-read experiment overrides from to
            // "novel_hijack" and value to the page name.
            if (TextUtils.equals("novel_detail", page)) {
                from = value;
            } else {
                from = NovelHomeActivity.pageSource;
            }
            json.put("value", from);
            json.put("from", "novel");
            ReadProgress readProgress = ReaderSession.repository.currentBook;
            if (readProgress != null && readProgress.pirateReadExp) {
                json.put("from", "novel_hijack");
                json.put("value", page);
            }
            json.put("page", page);
            json.put("source", "start");
            JSONObject ext = new JSONObject();
            ext.put("duration", duration2);
            json.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter statManager = NovelStatUtils.getDefaultStatManager();
        String value2 = statManager.translateValue(json.toString());
        if (statManager.getManager() != null) {
            statManager.getManager().onEvent("580", value2);
        }
    }

    public static void reportReaderStart(long timestamp, String gid, String cid, String animType, String pageType) {
        long elapsed;
        // With a start time of 1000 and a timestamp of 1450, the duration is "450"; with no start
        // it is "-1". Clearing startTime means that a second report without a new markStartTime
        // sends "-1".
        if (startTime != -1) {
            elapsed = timestamp - startTime;
        } else {
            elapsed = -1;
        }
        startTime = -1;
        String duration = StringUtils.concat(elapsed, "");
        // Sending is handed to a named task, which adds the common parameters because the source
        // is "start_reader".
        NovelStatUtils.executeNamedTask(new ReaderPerfUbcTask("start_reader", duration, gid, cid, animType, pageType), "readerPerfUbc", 3);
        if (NovelLog.DEBUG) {
            Log.d("--dev--", StringUtils.newBuilder("打点了，-startTime--").append(System.currentTimeMillis()).append("-duration--").append(elapsed).toString());
        }
    }

    public static void reportReadError(String errno, String errorMsg, String gid, String cid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("from", "novel");
            jsonObj.put("type", "error");
            JSONObject ext = new JSONObject();
            ext.put("errno", errno);
            ext.put("error_msg", errorMsg);
            ext.put("gid", gid);
            ext.put("cid", cid);
            // Here ext is nested as a JSON object, while the other reports store it as text.
            jsonObj.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter statManager = NovelStatUtils.getDefaultStatManager();
        String value = statManager.translateValue(jsonObj.toString());
        if (statManager.getManager() != null) {
            statManager.getManager().onEvent("580", value);
        }
        NovelLog.log("NovelPerformanceUbc", "read error: " + jsonObj.toString());
    }

    public static void reportReaderVelocity(String type, String source, String duration, String gid, String cid) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", NovelEventReporter.getFrom());
            json.put("value", NovelEventReporter.source);
            json.put("type", type);
            json.put("source", source);
            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            json.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcEventReporter stat = NovelStatUtils.getDefaultStatManager();
        String value = stat.translateValue(json.toString());
        if (stat.getManager() != null) {
            stat.getManager().onEvent("580", value);
        }
        NovelLog.log("ReaderStart", StringUtils.newBuilder("reader velocity:").append(json.toString()).toString());
    }

    public static void reportReaderPerf(String source, String duration, String gid, String cid, String animType, String pageType) {
        NovelStatUtils.executeNamedTask(new ReaderPerfUbcTask(source, duration, gid, cid, animType, pageType), "readerPerfUbc", 3);
    }
}
