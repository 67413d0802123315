package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * The transcoding page's link to the reader callback.
 */
public class ReaderWebInterface {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public ReaderWebInterface(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

}
