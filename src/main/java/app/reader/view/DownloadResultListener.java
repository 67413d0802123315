/*
 * Reacts to page-cache events for one book. Id 4 shows the "sdcardError" toast. Id 0 with a true
 * flag and a chapter index clears the cached pages and moves reading to that chapter. Id 0 with
 * null or empty args returns at once. Every other case, id 4 included, ends in
 * LastPageHelper.loadLastPage.
 */
package app.reader.view;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache.TextModelList;
import app.cache2.PageEventListener;
import jb.CidUtils;
import app.lastpage.LastPageHelper;
import app.reader.progress.ReadingProgress;

/**
 * 下载结果监听器
 *
 */
public class DownloadResultListener implements PageEventListener {

    public final ZLAndroidWidget widget;
    public final ReadingProgress reader;
    public final Book book;
    public final TextModelList model;

    public DownloadResultListener(ZLAndroidWidget widget, ReadingProgress reader, Book book, TextModelList model) {
        this.widget = widget;
        this.reader = reader;
        this.book = book;
        this.model = model;
    }

    @Override
    public void onEvent(int id, Object... args) {
        if (id == 4) {
            CidUtils.showToast(CidUtils.getString("sdcardError"));
        }

        if (id == 0) {
            if (!(args != null && args.length > 0)) {
                return;
            }

            // args[0] must be a Boolean and args[1] an Integer, or the casts throw. A one-element
            // or false payload falls through to loadLastPage.
            if ((Boolean) args[0] && args.length == 2) {
                ZLAndroidWidget.pagesOf(widget).clearAndRepaint();
                TextModelList textModel = reader.textModels;
                if (textModel != null) {
                    // Turns off forceRebuild on the reader's text models, when they exist, before
                    // the new location is set.
                    textModel.forceRebuild = false;
                }
                int idx = (Integer) args[1];

                String pos = TextModelList.joinPosition(0, 0, 0);
                reader.setLocation(idx, pos);
                // Reset and repaint come after setLocation, so the widget draws at the new
                // location.
                widget.reset();
                widget.repaint();
                return;
            }
        }
        LastPageHelper.loadLastPage(widget.getContext(), book.getNovelId(), book, model);
    }
}
