package novel.voice;

import app.novel.catalog.NovelUtility;
import app.reading.progress.ReadProgress;
import tts2.ResultCallback;

public final class BookInfoCallback extends ResultCallback {
    public final boolean fromReader;
    public final ReadProgress bookInfo;
    public BookInfoCallback(boolean fromReader, ReadProgress bookInfo) {
        this.fromReader = fromReader;
        this.bookInfo = bookInfo;
    }
    /**
     * Whatever the result, opening the player is handed to the read-aloud library check as its follow-up
     * action.
     */
    @Override
    public void onResult(Object result) {
        Boolean success = (Boolean) result;
        Runnable action = new OpenPlayerRunnable(this);
        NovelUtility.getReaderCallback().checkTtsLib(true, action);
    }
}
