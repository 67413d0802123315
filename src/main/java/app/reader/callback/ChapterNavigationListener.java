/*
 * Once a chapter's pages are built, jumps the reader view to the stored chapter index minus one,
 * passing 2 and two nulls; for example, a stored index of 5 makes jumpTo receive 4.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.List;

import reader.render.PageBuildCallback;

public class ChapterNavigationListener implements PageBuildCallback {
    public final LiteReaderActivity activity;
    public final int chapterIndex;

    public ChapterNavigationListener(LiteReaderActivity liteReaderActivity, int chapterIndex) {
        this.activity = liteReaderActivity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onSuccess(List list) {
        LiteReaderActivity.getReaderView(this.activity).jumpTo(this.chapterIndex - 1, 2, null, null);
    }
}
