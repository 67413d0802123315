package app.novel.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import json.JsonBuilder;
import app.velrora.AdResultListener;
import app.result.ResultWrapper;
import app.webbridge.AdCallback;

/**
 * The recharge page's pay step: wraps the wallet's pay result in JSON and reports it to the page
 * listener.
 */
public class AdList implements AdResultListener {
    public final AdCallback listener;
    public final ResultWrapper pageTask;

    public AdList(NovelJsBridge2 novelJsBridge2, ResultWrapper pageTask, AdCallback webListener) {
        this.pageTask = pageTask;
        this.listener = webListener;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object obj) {
        JSONObject result = null;
        try {
            // The pay result is stringified, so a null result is sent as "null".
            result = JsonBuilder.build(new JSONObject().put("payResult", String.valueOf(obj)), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page task's extra is replaced each time a result arrives, not added to.
        this.pageTask.setExtra(NovelStatUtils.buildReaderJsonWithExtra(this.listener, this.pageTask, result));
    }
}
