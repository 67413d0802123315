/*
 * Task that starts the voice engine with the owner's context, which is read when the task runs
 * rather than when it is made.
 */
package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ttsinit.TtsInitializer;

/**
 * Initialises the voice engine on the main thread.
 */
public class TtsInitRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public TtsInitRunnable(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TtsInitializer.init(owner.context);
    }
}
