/*
 * Runnable that stores the list view's measured height in the view's page config, which must be
 * non-null when it runs.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewHeightUpdater implements Runnable {
    public final LiteReaderView view;

    public ViewHeightUpdater(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LiteReaderView.getPageConfig(view).height = LiteReaderView.getRecyclerView(view).getMeasuredHeight();
    }
}
