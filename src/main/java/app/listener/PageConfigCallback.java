/*
 * Stores the server's page config on the ad activity and, when the activity's play sequence
 * exists, also puts it into that sequence's state.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import api.callback.HttpCallback;

import app.ad.flow.PlaySequence;

import com.meltara.speech.page.BaseAdActivity;

public class PageConfigCallback extends HttpCallback {
    public final BaseAdActivity host;

    public PageConfigCallback(BaseAdActivity baseAdActivity) {
        this.host = baseAdActivity;
    }

    @Override
    public void onSuccess(Object data) {
        PageConfig pageConfig2 = (PageConfig) data;
        BaseAdActivity baseAdActivity = this.host;
        baseAdActivity.pageConfig = pageConfig2;
        PlaySequence playSequence = baseAdActivity.timer;
        // The activity field is set even to null, but the sequence state is updated only with a
        // non-null config.
        if (playSequence == null || pageConfig2 == null) {
            return;
        }
        playSequence.state.config = pageConfig2;
    }
}
