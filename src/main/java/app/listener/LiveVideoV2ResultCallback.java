/*
 * Receives the over-page result for the V2 live video activity. It stores the result and its
 * request time on the activity, then adds a live video built from the ad detail and that result.
 * Errors are ignored, which leaves the activity's existing state unchanged.
 */
package app.listener;

import api.callback.ResponseCallback;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.VideoLiveBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

/**
 * 结束页数据回调，记录请求时间并添加直播视频
 */
public class LiveVideoV2ResultCallback implements ResponseCallback {
    public final SpeechVoiceLiveVideoV2Activity activity;

    public LiveVideoV2ResultCallback(SpeechVoiceLiveVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult result = (OverPageResult) o;
        activity.overPageResult = result;
        activity.requestTime = result.getRequestTime();
        // Reads overPageResult back from the activity, where it was set to this result two lines
        // above.
        activity.addLiveVideo(new VideoLiveBean(activity.adDetail, activity.overPageResult));
    }
}
