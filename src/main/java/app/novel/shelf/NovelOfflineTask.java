/*
 * Requests offline download info for a book, optionally narrowed to one chapter. It converts the
 * first element of context.results with CatalogBook.fromJson. A null response, context or results
 * list, or an empty list, gives null.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.CatalogBook;
import text.StringUtils;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * 章节离线下载信息
 * 返回数据为CatalogBook
 */
public class NovelOfflineTask extends ApiTask implements ApiRequest {

    public final long bookId;
    /**
     * Unlike NovelOfflineSizeTask, this defaults to null, and cid is left out of the request while
     * it is null or empty.
     */
    public String chapterId;

    public NovelOfflineTask(long bookId) {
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
                    // The first element is cast to JSONObject and passed as it is, even if null;
                    // what that gives is up to CatalogBook.fromJson.
                    return CatalogBook.fromJson((JSONObject) results.get(0));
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
            json.put("gid", bookId); // 书籍ID
            if (!TextUtils.isEmpty(chapterId)) {
                json.put("cid", chapterId);  // 章节ID
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            StringUtils.logJson(json, StringUtils.prefixed("post data: "), "NovelOfflineTask");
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
