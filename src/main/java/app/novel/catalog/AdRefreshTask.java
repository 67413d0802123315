/*
 * Runnable that, when run, refreshes the reader's video ad by passing its stored ad key and view
 * to NovelUtils.refreshVideoAd.
 */
package app.novel.catalog;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class AdRefreshTask implements Runnable {
    public final String adKey;
    public final View view;

    public AdRefreshTask(NovelCoreReaderManagerCallbackImpl novelCallback, String adKey, View view) {
        this.adKey = adKey;
        this.view = view;
    }

    // 刷新小说阅读器视频广告
    @Override
    public void run() {
        NovelUtils.refreshVideoAd(adKey, view);
    }
}
