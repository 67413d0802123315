/*
 * Runnable that clears the adapter's pages, has the view lay out the chapter at its saved read
 * position again, then notifies a full data change.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

public class ReloadPageTask implements Runnable {
    public final LiteReaderView view;

    public ReloadPageTask(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void run() {
        LiteReaderView.getAdapter(this.view).replacePages((List) null);
        this.view.relayoutChapter(LiteReaderView.getReadPosition(this.view).chapterIndex);
        LiteReaderView.getAdapter(this.view).notifyDataSetChanged();
    }
}
