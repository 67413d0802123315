/*
 * Posts one buy order for a book or a chapter as JSON inside a "data" field and hands the whole
 * reply body to BuyResult.fromJson. Only a null response gives null here.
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

/**
 * Buys a book in whole or a chapter of it by type ("all", "chapter"); the server's reply becomes
 * the BuyResult.
 */
public class BuyRequest extends ApiTask implements ApiRequest {
    public long bookId;
    public String chapterId;
    public String source;
    public String type;
    public String tag;
    public int autoBuy;

    public BuyRequest(long bookId, String chapterId, String source, String type, String tag, int autoBuy) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.tag = tag;
        this.autoBuy = autoBuy;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // response.json is passed on even when it is null; what that yields is up to
        // BuyResult.fromJson.
        return response == null ? null : BuyResult.fromJson(response.json);
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            // With org.json, putting a null value removes the key. A null chapterId, source, type
            // or tag is therefore left out of the JSON rather than sent as null.
            json.put("cid", chapterId);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            json.put("fromaction", "novel");
            json.put("type", type);
            json.put("tag", tag);
            json.put("format", "json");
        } catch (JSONException e) {
            // A failed put only prints its trace; the JSON built so far is still sent.
            e.printStackTrace();
        }
        postData.add(new KeyValuePair<String, String>("data", json.toString()));
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
