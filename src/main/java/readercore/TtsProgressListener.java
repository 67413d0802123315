package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import ttsengine.TtsEngine;

/**
 * Passes the voice engine's reading progress of a book on to the reader callback.
 */
public class TtsProgressListener implements TtsEngine.ProgressListener {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final long gid;

    public TtsProgressListener(NovelCoreReaderManagerCallbackImpl owner, long gid) {
        this.owner = owner;
        this.gid = gid;
    }

    @Override
    public void onProgress(long progress) {
        // Recorded before forwarding, so the owner's handler already sees this book as the last
        // one played.
        TtsPlayState.lastGid = gid;
        owner.onReadProgress(gid, progress);
    }
}
