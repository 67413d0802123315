/*
 * Ignores the string result and posts a new AdResult, built on the video activity with a null
 * argument, through NovelStatUtils.postToExecutor.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;

import app.rewardvideo.NovelStatUtils;
import novel.ad.video.StringCallback;

/**
 * 广告视频结果回调。
 */
public class AdVideoCallback implements StringCallback {
    public final VelroRaJiliVideoActivity activity;

    public AdVideoCallback(VelroRaJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        NovelStatUtils.postToExecutor(activity.new AdResult(null));
    }
}
