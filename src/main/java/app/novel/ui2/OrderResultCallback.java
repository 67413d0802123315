/*
 * Sends an order result string back to the web page. It wraps the string under the "orderResult"
 * key, passes that to JsonBuilder with 0, and builds the reply through NovelStatUtils. Whatever
 * that returns is stored as the page task's extra.
 */
package app.novel.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import json.JsonBuilder;
import app.velrora.AdResultListener;
import app.result.ResultWrapper;
import app.webbridge.AdCallback;

public class OrderResultCallback implements AdResultListener {
    public final AdCallback listener;
    public final ResultWrapper pageTask;

    public OrderResultCallback(NovelJsBridge2 novelJsBridge2, ResultWrapper redirectPageTask, AdCallback webListener) {
        this.pageTask = redirectPageTask;
        this.listener = webListener;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object obj) {
        String orderResult = (String) obj;
        JSONObject result = null;
        try {
            JSONObject orderJson = new JSONObject();
            orderJson.put("orderResult", orderResult);
            result = JsonBuilder.build(orderJson, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.pageTask.setExtra(NovelStatUtils.buildReaderJsonWithExtra(this.listener, this.pageTask, result));
    }
}
