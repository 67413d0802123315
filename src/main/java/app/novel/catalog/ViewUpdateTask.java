/*
 * Defers a large-video-ad refresh for a stored tag and view until run. The reader-manager callback
 * passed to the constructor is not kept.
 */
package app.novel.catalog;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ViewUpdateTask implements Runnable {

    public final String tag;
    public final View view;

    public ViewUpdateTask(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallback,
                          String tag, View view) {
        this.tag = tag;
        this.view = view;
    }

    @Override
    public void run() {
        NovelUtils.refreshLargeVideoAd(tag,view);
    }

}
