/*
 * Runnable that flushes LoginStateChecker with the application context. The reader callback given
 * to the constructor is not kept.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import browser.client.LoginStateChecker;
import telrevo.TelreVoHelper;

public class WarmUpRunnable implements Runnable {
    public WarmUpRunnable(NovelCoreReaderManagerCallbackImpl callback) {
    }

    @Override // java.lang.Runnable
    public void run() {
        LoginStateChecker.flush(TelreVoHelper.getAppContext());
    }
}
