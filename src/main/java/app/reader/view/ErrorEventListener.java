/*
 * Handles error events from the page cache for the reading widget. Nothing happens unless a reader
 * is set and exactly one argument arrives. Id 8 cancels queue 2 on the cache manager's worker.
 * Every other id acts only when its argument matches the open chapter's index; it then shows the
 * storage toast for id 4 and resets and repaints the widget.
 */
package app.reader.view;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.CacheWorker;
import app.cache2.PageEventListener;
import jb.CidUtils;
import app.reader.task.CacheManager;
import app.reader.progress.ReadingProgress;

/**
 * 错误事件监听器
 *
 */
public class ErrorEventListener implements PageEventListener {

    public final ZLAndroidWidget widget;
    public final ReadingProgress reader;
    public final CacheManager listener;

    public ErrorEventListener(ZLAndroidWidget widget, ReadingProgress reader, CacheManager listener) {
        this.widget = widget;
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void onEvent(int id, Object... args) {
        if (reader == null) {
            return;
        }
        if (args == null || args.length != 1) {
            return;
        }

        // Id 8 is handled before the chapter check, so its argument is never cast. listener must
        // be non-null here.
        if (id == 8) {
            CacheWorker worker = listener.worker;
            if (worker != null) {
                worker.cancelQueue(2);
            }
            return;
        }

        // args[0] must be an Integer. Any other event not for the open chapter is ignored.
        if (((Integer) args[0]).intValue() != reader.pageState.index) {
            return;
        }

        if (id == 4) {
            CidUtils.showToast(CidUtils.getString("sdcardError"));
        }
        // Runs for every matching id, not only for id 4.
        widget.reset();
        widget.repaint();
    }
}
