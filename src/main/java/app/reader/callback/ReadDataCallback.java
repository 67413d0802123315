/*
 * On receiving text, saves the activity's current book info as the last page through the stored
 * LastPageStore; the text itself is not used, and the save result goes to a callback that ignores
 * it.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import store.LastPageStore;
import app.reader2.TextCallback;

public class ReadDataCallback implements TextCallback {
    public final LiteReaderActivity activity;
    public final LastPageStore reader;

    public ReadDataCallback(LiteReaderActivity liteReaderActivity, LastPageStore lastPageStore) {
        this.activity = liteReaderActivity;
        this.reader = lastPageStore;
    }

    @Override
    public void onText(String text) {
        reader.saveLastPage(LiteReaderActivity.getBookInfo(this.activity), new NoOpReadCallback(this));
    }
}
