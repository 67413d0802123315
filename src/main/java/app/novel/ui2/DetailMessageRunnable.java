/*
 * Loads the book's bookmark data through ReaderManager, doing the work on whatever thread runs
 * this. It then posts the data to the activity's handler in a message with what set to 3 and the
 * data as obj. If the handler is null, the loaded data is dropped.
 */
package app.novel.ui2;

import android.os.Message;

import api.BookmarkData;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import app.reading.progress.ReaderManager;

public class DetailMessageRunnable implements Runnable {
    public final DiscoveryNovelDetailActivity activity;

    public DetailMessageRunnable(DiscoveryNovelDetailActivity discoveryNovelDetailActivity) {
        this.activity = discoveryNovelDetailActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        BookmarkData loadBookmark = ReaderManager.getInstance(DiscoveryNovelDetailActivity.getContext(this.activity)).loadBookmark(DiscoveryNovelDetailActivity.getBookInfo(this.activity));
        Message message = new Message();
        message.what = 3;
        message.obj = loadBookmark;
        if (DiscoveryNovelDetailActivity.getHandler(this.activity) != null) {
            DiscoveryNovelDetailActivity.getHandler(this.activity).sendMessage(message);
        }
    }
}
