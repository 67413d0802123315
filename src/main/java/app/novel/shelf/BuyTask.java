/*
 * Builds the purchase request for one whole book and reads its reply. buildPostData packs the book
 * id and fixed fields into one JSON object, sent as the single "data" form field. parseResponse
 * turns the reply JSON into a BuyResult, or gives null when there is no reply.
 */
package app.novel.shelf;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.model.BuyResult;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Buys the whole book; the reply is the BuyResult at novel.buy.data.
 */
public class BuyTask extends ApiTask implements ApiRequest {
    public long bookId;

    public BuyTask(long bookId) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        return response == null ? null : BuyResult.fromJson(response.json);
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("source", "buy");
            json.put("fromaction", "novel");
            json.put("isajax", 1);
            json.put("type", "all");
            json.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new KeyValuePair("data", json.toString()));
        return params;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
