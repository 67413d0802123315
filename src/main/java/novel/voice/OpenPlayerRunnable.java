/*
 * Runs as the follow-up action that BookInfoCallback hands to the read-aloud library check. When
 * voice is enabled, it normalizes the book's position id in place and starts the voice player
 * activity with that book marked as a new book, then reports the open click. Otherwise it falls
 * back to the older voice flow through an event.
 */
package novel.voice;

import android.content.Intent;

import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import comment.CommentCache;
import novel.util2.NovelUtils;
import tts.ReaderFlowStat;
import tts.TtsClickTracker;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class OpenPlayerRunnable implements Runnable {
    public final BookInfoCallback reader;
    public OpenPlayerRunnable(BookInfoCallback runnable) {
        this.reader = runnable;
    }
    @Override
    public void run() {
        if (VoiceController.getInstance().isVoiceEnabled()) {
            if (reader.fromReader) {
                // Only launches from the reader overwrite the entry point; other launches keep
                // whatever was set earlier, such as the bookId written by ChapterSaveCallback.
                ReaderFlowStat.getInstance().entryPoint = "yueduqi";
            }
            ReadProgress book = this.reader.bookInfo;
            String processedId = CommentCache.normalizeId(book.positionId);
            book.positionId = processedId;
            Intent intent = new Intent(AppRuntime.getAppContext(), NovelVoicePlayerActivity.class);
            // NEW_TASK is required because the activity is started from the application context
            // and not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("book_info", this.reader.bookInfo);
            intent.putExtra("key_open_new_book", true);
            NovelUtils.startActivityShowToast(AppRuntime.getAppContext(), intent);
            // The click is reported with the id of ReaderState's current book, which this method
            // does not take from reader.bookInfo.
            String bookId = ReaderState.getInstance().getBookId();
            TtsClickTracker.getInstance().clickOpenTts(bookId);
        } else {
            VoiceController.getInstance().showOldVoice();
        }
    }
}
