/*
 * Posts an order id and its source as JSON in one "data" field and wraps the status string found
 * at novel.buyresult.data in a StringHolder. A missing response, JSON body or path level gives
 * null.
 */
package app.novel.shelf;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.model.StringHolder;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks for the status of a buy order; the reply holds the status at novel.buyresult.data.status.
 */
public class BuyResultTask extends ApiTask implements ApiRequest {
    public String source;
    public String orderId;

    public BuyResultTask(String source, String orderId) {
        super("buyresult", TaskType.BUY);
        this.source = source;
        this.orderId = orderId;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || response.json == null) {
            return null;
        }
        JSONObject root = response.json.optJSONObject("novel");
        root = root == null ? null : root.optJSONObject("buyresult");
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data == null) {
            return null;
        }
        StringHolder holder = new StringHolder();
        // A data object without a status still yields a holder, with "", so it reads the same as
        // an empty status.
        holder.value = data.optString("status");
        return holder;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("source", source);
            // The order id goes under the key na_orderid; a null orderId drops the key, because
            // org.json put with null removes it.
            json.put("na_orderid", orderId);
            json.put("fromaction", "novel");
            json.put("format", "json");
        } catch (JSONException e) {
            // A failed put only prints its trace; the JSON built so far is still sent.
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
