/*
 * Constructor takes a callback implementation, a runnable and a flag; no fields are kept.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ReaderCallbackTask {
    public ReaderCallbackTask(NovelCoreReaderManagerCallbackImpl callbackImpl, Runnable action, boolean hasCallback) {
    }
}
