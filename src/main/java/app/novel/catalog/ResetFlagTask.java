package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * The constructor argument is discarded. The task only clears the static sTtsLibInstalling flag
 * when the executor runs it.
 */
public class ResetFlagTask implements Runnable {
    public ResetFlagTask(NovelCoreReaderManagerCallbackImpl instance) {
    }

    @Override
    public void run() {
        NovelCoreReaderManagerCallbackImpl.sTtsLibInstalling = false;
    }
}
