/*
 * Asks the offline endpoint for the download size of a book and returns it as a Session built from
 * the first element of context.results. buildPostData always sends subType size with gid and cid.
 * parseResponse returns null when the response, context, results list or first element is missing,
 * or when the list is empty.
 */
package app.novel.shelf;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.Session;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * 离线下载大小查询
 */
public class NovelOfflineSizeTask extends ApiTask implements ApiRequest {

    public final long bookId;
    /**
     * Defaults to the empty string, so cid is present in every request unless a caller sets this
     * to null, which org.json then drops.
     */
    public String chapterId = "";

    public NovelOfflineSizeTask(long bookId) {
        super("offline", TaskType.OFFLINE);
        this.bookId = bookId;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response != null && context != null) {
            List results = context.results;
            if (results != null) {
                int size = results.size();
                if (size > 0) {
                    JSONObject json = (JSONObject) results.get(0);
                    if (debugEnabled) {
                        Log.v("NovelOfflineSizeTask", "NovelOfflineSizeTask parseData json:" + json);
                    }
                    if (json != null) {
                        // Missing keys fall back to defaults: totalsize and size to 0, status_code
                        // to 100 and free to the string 1. A reply without a free key therefore
                        // counts as free.
                        long total = json.optLong("totalsize", 0);
                        long used = json.optLong("size", 0);
                        int status = json.optInt("status_code", 100);
                        String result = json.optString("free", "1");
                        // Only the exact string 1 counts as free, so values such as 0 or true give
                        // false.
                        boolean free = TextUtils.equals(result, "1");

                        return new Session(total, used, status, free);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("subType", "size");
            json.put("gid", bookId); // 书籍ID
            json.put("cid", chapterId); // 章节ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            StringUtils.logJson(json, StringUtils.prefixed("post data: "), "NovelOfflineSizeTask");
        }
        String data = json.toString();
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>("data", data);
        postData.add(pair);
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
