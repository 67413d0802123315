/*
 * Task that asks the owner to open multi-role voice reading for the button named by clickFrom.
 */
package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * Retries opening multi-role voice reading until the voice engine is ready.
 */
public class MultiRoleTtsRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final int clickFrom;

    public MultiRoleTtsRunnable(NovelCoreReaderManagerCallbackImpl owner, int clickFrom) {
        this.owner = owner;
        this.clickFrom = clickFrom;
    }

    @Override
    public void run() {
        // The callback is read from NovelReaderUtils when the task runs, so the one set most
        // recently is used.
        owner.openMultiRoleTts(clickFrom, NovelReaderUtils.ttsCallback, false);
    }
}
