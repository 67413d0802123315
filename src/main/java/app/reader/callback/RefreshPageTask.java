/*
 * Runnable that empties the adapter, asks the view to reload the chapter at its saved read
 * position, then notifies the adapter that all data changed.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class RefreshPageTask implements Runnable {
    public final LiteReaderView view;

    public RefreshPageTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        LiteReaderView.getAdapter(this.view).replacePages((List) null);
        this.view.reloadChapter(LiteReaderView.getReadPosition(this.view).chapterIndex);
        LiteReaderView.getAdapter(this.view).notifyDataSetChanged();
    }
}
