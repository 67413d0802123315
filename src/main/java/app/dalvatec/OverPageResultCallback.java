package app.dalvatec;

import api.callback.HttpCallback;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * target must also be a c_2; otherwise the cast throws after a() has already received the
 * response.
 */
public class OverPageResultCallback extends HttpCallback<OverPageResult> {

    public final com.meltara.speech.n.b_2 target;

    public OverPageResultCallback(com.meltara.speech.n.b_2 target) {
        this.target = target;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        target.a(response);
        ((com.meltara.speech.l.c_2) target).e = response;
        // fails fast when the nested field is not set
        ((com.meltara.speech.l.c_2) target).h.d.getClass();
    }
}
