/*
 * Runnable that sends one reader performance event with id "580". It builds a JSON payload from
 * the stored source, duration, book and chapter ids, animation type and page type. It adds the
 * common reader parameters for "start_reader" events and passes the payload to the default stat
 * manager.
 */
package app.novel.ui2;

import io.NovelLog;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import novel.pay.NovelEventReporter;
import trace.flow.UbcEventReporter;

public final class ReaderPerfUbcTask implements Runnable {
    public final String cid;
    public final String duration;
    public final String gid;
    public final String source;
    public final String animType;
    public final String pageType;

    public ReaderPerfUbcTask(String source, String duration, String gid, String cid, String animType, String pageType) {
        this.source = source;
        this.duration = duration;
        this.gid = gid;
        this.cid = cid;
        this.animType = animType;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("value", NovelEventReporter.source);
            jsonObj.put("from", NovelEventReporter.getFrom());
            jsonObj.put("page", "reader");
            jsonObj.put("source", this.source);
            JSONObject ext = new JSONObject();
            ext.put("duration", this.duration);
            ext.put("gid", this.gid);
            ext.put("cid", this.cid);
            ext.put("anim_type", this.animType);
            ext.put("page_type", this.pageType);
            // Only "start_reader" events carry the common parameters. Adding them clears the
            // shared cold-boot flag, so only the first such event reports cold_boot 1.
            if (TextUtils.equals(this.source, "start_reader")) {
                ReaderStatsReporter.appendCommonParams(ext);
            }
            // The ext object is stored as its JSON text, not as a nested object.
            jsonObj.put("ext", ext.toString());
            NovelLog.log("NovelPerformanceUbc", "readerStart ext = " + ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter statManager = NovelStatUtils.getDefaultStatManager();
        String value = statManager.translateValue(jsonObj.toString());
        if (statManager.getManager() != null) {
            statManager.getManager().onEvent("580", value);
        }
    }
}
