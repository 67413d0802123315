/*
 * On each event, requests the video reward through SignManager once the NovelAdVideoActivity has a
 * book id, a chapter id and a nonzero reward, and drops the answer through EmptyVideoCallback.
 */
package novel.ad.video;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;

import app.callback2.EventCallback;
import util.FileUtils;

public class AdVideoStatListener implements EventCallback {
    public final NovelAdVideoActivity activity;

    public AdVideoStatListener(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override // app.callback2.EventCallback
    public void onEvent(Object obj) {
        FileUtils.handle(obj);
        // Whole seconds since the epoch, cast to int; for example, 12,345 ms gives 12.
        int requestTime = (int) (System.currentTimeMillis() / 1000);
        if (TextUtils.isEmpty(NovelAdVideoActivity.getBookId(this.activity)) || TextUtils.isEmpty(NovelAdVideoActivity.getChapterId(this.activity)) || NovelAdVideoActivity.getReward(this.activity) == 0) {
            return;
        }
        SignManager.getInstance().requestReward(NovelAdVideoActivity.getReward(this.activity), requestTime, NovelAdVideoActivity.getBookId(this.activity), NovelAdVideoActivity.getChapterId(this.activity), new EmptyVideoCallback(this));
    }
}
