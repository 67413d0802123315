/*
 * Ignores the result string and posts a new RewardTask, built on the held NovelAdVideoActivity
 * with a null argument, to the NovelStatUtils executor.
 */
package novel.ad.video;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;

import app.rewardvideo.NovelStatUtils;

public class AdVideoActivityCallback implements StringCallback {
    public final NovelAdVideoActivity activity;

    public AdVideoActivityCallback(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override // novel.ad.video.StringCallback
    public void onResult(String str) {
        NovelStatUtils.postToExecutor(activity.new RewardTask(null));
    }
}
