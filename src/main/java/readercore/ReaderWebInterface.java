package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.text.TextProvider;

/**
 * The transcoding page's link to the reader callback: gives the address its web view shows.
 */
public class ReaderWebInterface extends TextProvider {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public ReaderWebInterface(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public String getText() {
        // Null while the owner has no web wrapper, so callers must allow for a null address.
        return owner.webWrapper != null ? owner.webWrapper.getUrl() : null;
    }
}
