/*
 * Receives the rebuilt pages after a repaint, replaces all adapter pages with them and restores
 * the saved chapter and page position; errors are only logged.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import io.NovelLog;
import reader.render.PageBuildCallback;
import text.StringUtils;

public class RepaintPageListener implements PageBuildCallback {
    public final LiteReaderView view;

    public RepaintPageListener(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override
    public void onError(String errorMsg) {
        NovelLog.log("LiteReaderView", "repaintPage onError:");
    }

    @Override
    public void onSuccess(List list) {
        // Without an adapter the rebuilt pages are dropped.
        if (LiteReaderView.getAdapter(this.view) == null) {
            return;
        }
        NovelLog.log("LiteReaderView", StringUtils.newBuilder("repaintPage newPageSize:").append(list.size()).toString());
        LiteReaderView.getAdapter(this.view).replacePages(list);
        // Restoring runs after the replacement so the saved chapter and page index refer to the
        // new pages.
        LiteReaderView.restorePosition(this.view, LiteReaderView.getReadPosition(this.view).chapterIndex, LiteReaderView.getReadPosition(this.view).pageIndex);
    }
}
