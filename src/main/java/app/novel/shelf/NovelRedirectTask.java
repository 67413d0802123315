/*
 * Requests the redirect target for one book by gid and returns it as a DownloadRecord, whose
 * general-purpose fields carry the reply: key gets type, timestamp gets gid and value gets url. A
 * null response, context or results list, an empty list or a null first element gives null.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.DownloadRecord;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * 请求Url跳转链接
 */
public class NovelRedirectTask extends ApiTask implements ApiRequest {

    public long bookId;

    public NovelRedirectTask(long gid) {
        super("redirect", TaskType.REDIRECT);
        bookId = gid;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        DownloadRecord record = null;
        if (response != null && context != null) {
            List list = context.results;
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    JSONObject json = (JSONObject) list.get(0);
                    // A non-null first element always gives a record. Missing keys become empty
                    // strings through optString, or 0 through optLong.
                    if (json != null) {
                        record = new DownloadRecord();
                        record.key = json.optString("type");
                        record.timestamp = json.optLong("gid");
                        record.value = json.optString("url");
                    }
                }
            }
        }
        return record;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            // gid is the only key sent, so the reply alone decides the redirect type and url.
            json.put("gid", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            StringUtils.logJson(json, StringUtils.prefixed("post data: "), "NovelRedirectTask");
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
