/*
 * Builds and submits the follow state for a reader request. The state string becomes a follow
 * extra, which JsonBuilder wraps and which is then handed, with the listener and result callback,
 * to buildReaderJsonWithExtra.
 */
package app.novel.ui2;

import io.NovelLog;
import android.text.TextUtils;

import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import app.result.ResultWrapper;
import app.webbridge.AdCallback;
import json.JsonBuilder;

public class FollowRequest {

    public final String followState;

    public final AdCallback listener;

    public final ResultWrapper callback;

    public FollowRequest(NovelJsBridge2 novelJsBridge, String followState, AdCallback listener, ResultWrapper callback) {
        this.followState = followState;
        this.listener = listener;
        this.callback = callback;
    }

    public void submitFollow() {
        JSONObject extra = new JSONObject();
        JSONObject link;
        try {
            int v = 0;
            // "1" gives {"follow":1} and "0" gives {"follow":0}; any other value leaves the extra
            // empty.
            if (TextUtils.equals(followState,"1")) {
                v = 1;
                extra.put("follow", 1);
            } else if (TextUtils.equals(followState,"0")) {
                extra.put("follow", v);
            }
            link = JsonBuilder.build(extra, 0);
        } catch (Exception e) {
            // If building fails, the error is logged and a null link is still submitted.
            NovelLog.logError(NovelJsBridge2.LOG_TAG);
            link = null;
        }

        NovelStatUtils.buildReaderJsonWithExtra(listener, callback, link);
    }
}
