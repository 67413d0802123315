/*
 * Fetches JSON for a JSONP-style call and delivers it. The data comes from PiratedHelper's cached
 * filter-text response or from a new doRequest with the action, param, page index and extras. When
 * there is data and a callback name, it is wrapped as status 0, a fixed message and the data, then
 * formatted as callbackName(json). If PiratedHelper has a callback, that string goes out through
 * JsEvaluator; otherwise the raw data goes to NovelStatUtils with the evaluator's sink and
 * tracker.
 */
package app.novel.ui2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.pirated.PiratedHelper;
import app.result.ResultWrapper;
import app.rewardvideo.NovelStatUtils;
import json.JsonBuilder;
import scheme.SchemeRequest;

public class JsonpCallTask implements Runnable {
    public final String action;
    public final String callbackName;
    public final JsEvaluator callbackHolder;
    public final String extra;
    public final String extraParam;
    public final ResultWrapper extraHolder;
    public final boolean fromCache;
    public final int pageIndex;
    public final String param;
    public final NovelJsBridge2 owner;

    public JsonpCallTask(NovelJsBridge2 owner, boolean fromCache, String action, String param, int pageIndex, String extra, String extraParam, String callbackName, JsEvaluator callbackHolder, ResultWrapper extraHolder) {
        this.owner = owner;
        this.fromCache = fromCache;
        this.action = action;
        this.param = param;
        this.pageIndex = pageIndex;
        this.extra = extra;
        this.extraParam = extraParam;
        this.callbackName = callbackName;
        this.callbackHolder = callbackHolder;
        this.extraHolder = extraHolder;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject;
            if (this.fromCache) {
                PiratedHelper.getInstance();
                jsonObject = PiratedHelper.getFilterTextResponse();
            } else {
                jsonObject = PiratedHelper.getInstance().doRequest(this.action, this.param, this.pageIndex, this.extra, this.extraParam);
            }
            // Null data or an empty callback name ends the task with no delivery.
            if (jsonObject != null && !TextUtils.isEmpty(this.callbackName)) {
                JSONObject rootObject = new JSONObject();
                rootObject.put("status", 0);
                rootObject.put("message", "调起成功");
                rootObject.put("data", jsonObject);
                // Example: callbackName "cb" gives cb({"status":0,"message":...,"data":{...}}).
                String jsonString = this.callbackName + "(" + rootObject.toString() + ")";
                if (PiratedHelper.getInstance().getCallback() != null) {
                    this.callbackHolder.sendMessage(jsonString);
                } else {
                    // Fresh requests are checked against the source of the delegate SchemeRequest,
                    // and nothing is delivered when checkForeignHost returns true. Cached
                    // responses skip this check.
                    if (!this.fromCache) {
                        SchemeRequest request = this.extraHolder.delegate;
                        if (NovelJsBridge2.checkForeignHost(this.owner, request != null ? request.source : null, this.action)) {
                            return;
                        }
                    }
                    // This path sends the unwrapped data, not the callbackName(...) string.
                    NovelStatUtils.buildReaderJsonWithExtra(this.callbackHolder.sink, this.callbackHolder.tracker, JsonBuilder.build(jsonObject, 0));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            System.gc();
            e3.printStackTrace();
        }
    }
}
