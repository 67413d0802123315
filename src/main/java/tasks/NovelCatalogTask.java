/*
 * Builds the request that fetches a book's chapter catalog. bookId and contentSource are fixed at
 * construction, while chapterId, updateTime and fromAction are public fields a caller may set
 * before buildPostData runs. The post data is one JSON object wrapped as the form pair data, and
 * parseResponse reads the first parsed item from the ApiContext rather than the raw body.
 */
package tasks;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import novel.util2.ApiTask;
import novel.util2.TaskType;
import novel.util2.KeyValuePair;
import novel.util2.ApiResponse;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import ad.model.CatalogBook;
import util.LogUtil;

public class NovelCatalogTask extends ApiTask implements ApiRequest {
    public String chapterId;
    public String updateTime;
    /**
     * Left null, the fromaction key is not sent at all.
     */
    public String fromAction = null;
    public final long bookId;
    public final String contentSource;

    public NovelCatalogTask(long bookId, String contentSource) {
        super("chapter", TaskType.CHAPTER);
        this.bookId = bookId;
        this.contentSource = contentSource;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext data) {
        // Both response and context are needed; a null or empty item list yields null. The first
        // item is cast to JSONObject, so any other type throws ClassCastException.
        if (response != null && data != null) {
            List items = data.items;
            if (items != null && items.size() > 0) {
                return CatalogBook.fromJson((JSONObject) items.get(0));
            }
        }
        return null;
    }

    @Override
    public List buildPostData() {
        List list = new ArrayList<>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", bookId);
            object.put("cpsrc", contentSource);
            // Sent unconditionally, unlike the optional keys below; with org.json a null
            // updateTime drops the key instead of sending null.
            object.put("update_time", updateTime);
            // isEmpty treats null and "" alike, so either leaves cid out of the request.
            if (!TextUtils.isEmpty(chapterId)) {
                object.put("cid", chapterId);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                object.put("fromaction", fromAction);
            }
            // The trace log is read twice, once to test and once to store, so both reads must
            // return the same value for the check to hold.
            if (!TextUtils.isEmpty(AppConfig.getTraceLog())) {
                object.put("trace_log", AppConfig.getTraceLog());
            }
            if (ApiTask.debugEnabled && !TextUtils.isEmpty("")) {
                object.put("abc", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Debug builds log the request body
        if (ApiTask.debugEnabled) {
            LogUtil.appendAndLog(object, LogUtil.newBuilder("post data: "), "NovelCatalogTask");
        }
        // Serialized after logging, so the logged object and the sent string hold the same keys.
        String s = object.toString();
        list.add(new KeyValuePair("data", s));
        return list;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
