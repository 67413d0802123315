/*
 * Wraps a raw ad-response string as the value of an "adResponse" key in a new JSON object and
 * passes it through JsonBuilder.build with 0. It then hands the result, with the stored sink and
 * tracker, to NovelStatUtils.buildReaderJsonWithExtra.
 */
package app.novel.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import app.result.ResultWrapper;
import app.rewardvideo.NovelStatUtils;
import app.webbridge.AdCallback;
import json.JsonBuilder;
import novel.ad.video.StringCallback;

public class AdResponseCallback implements StringCallback {
    public final int adType;
    public final AdCallback sink;
    public final ResultWrapper tracker;

    public AdResponseCallback(NovelJsBridge2 bridge, int adType, AdCallback sink, ResultWrapper tracker) {
        this.adType = adType;
        this.sink = sink;
        this.tracker = tracker;
    }

    @Override // novel.ad.video.StringCallback
    public void onResult(String result) {
        JSONObject json = null;
        try {
            json = JsonBuilder.build(new JSONObject().put("adResponse", result), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NovelStatUtils.buildReaderJsonWithExtra(this.sink, this.tracker, json);
    }
}
