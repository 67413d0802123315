/*
 * Runnable that moves the catalog's chapter list selection to the stored position and then
 * invalidates the list so it redraws.
 */
package catalog.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;

public class CatalogScrollRunnable implements Runnable {
    public final CatalogView view;
    public final int position;

    public CatalogScrollRunnable(CatalogView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.getChapterList().setSelection(position);
        view.getChapterList().invalidate();
    }
}
