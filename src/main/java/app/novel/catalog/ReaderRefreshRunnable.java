/*
 * When run, tells ReadFlowManager that a sync succeeded; the constructor argument is not kept.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.readflow.ReadFlowManager;

public class ReaderRefreshRunnable implements Runnable {


    public ReaderRefreshRunnable(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl) {
    }

    @Override // java.lang.Runnable
    public void run() {
        ReadFlowManager.getInstance().onSyncResult(true);
    }
}
