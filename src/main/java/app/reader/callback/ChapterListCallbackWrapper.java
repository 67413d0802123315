/*
 * Page-build callback that wraps another one: on success it appends the built pages to the view's
 * adapter, hides loading and then forwards the list; on error it only hides loading.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import reader.render.PageBuildCallback;

public class ChapterListCallbackWrapper implements PageBuildCallback {
    public final LiteReaderView view;
    public final PageBuildCallback listener;

    public ChapterListCallbackWrapper(LiteReaderView liteReaderView, PageBuildCallback pageBuildCallback) {
        this.view = liteReaderView;
        this.listener = pageBuildCallback;
    }

    @Override
    public void onError(String errorMsg) {
        this.view.hideLoading();
    }

    @Override
    public void onSuccess(List list) {
        LiteReaderView.getAdapter(this.view).appendPages(list);
        this.view.hideLoading();
        PageBuildCallback pageBuildCallback = this.listener;
        // The wrapped listener may be null; the pages are appended and loading is hidden before it
        // is told.
        if (pageBuildCallback != null) {
            pageBuildCallback.onSuccess(list);
        }
    }
}
