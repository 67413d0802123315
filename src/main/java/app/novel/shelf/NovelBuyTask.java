/*
 * Sends a chapter purchase request to the same buy endpoint and task type as NovelBuyInfoTask and
 * hands the reply JSON to BuyResult.fromJson. It adds type and isajax, asks for format json, and
 * sends every parameter as one JSON data field.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.BuyResult;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class NovelBuyTask extends ApiTask implements ApiRequest {

    public long bookId;
    public String chapterId;
    public String source;
    public String type;
    public int chapterInfo;
    public int autoBuy;

    public NovelBuyTask(long bookId, String chapterId, String source, String type, int chapterInfo, int autoBuy) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // A null response gives null. Otherwise response.json is passed even when it is null, and
        // BuyResult.fromJson decides what that yields.
        return response == null ? null : BuyResult.fromJson(response.json);
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            // If any put throws, the keys put before it are kept and the partial object is still
            // posted as data.
            json.put("gid", bookId);
            json.put("cid", chapterId);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            json.put("fromaction", "novel");
            json.put("isajax", 1);
            json.put("type", type);
            json.put("chapter_info", chapterInfo);
            json.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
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
