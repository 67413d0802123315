/*
 * Handles a page chosen in the catalog menu. It records the start time and page in ReadingClock,
 * jumps the reader controller to that page, refreshes and scrolls, resets ad counters and closes
 * the clock. If the cached text can't be read, it reopens the book instead. The menu is then
 * closed, a click statistic is sent, and any listener on the messenger is told to stop a video ad.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import store.LastPageStore;
import app.reader2.ActivityHolder;
import app.cache.TextModelList;
import stat.ReadingClock;
import reader.controller.ReaderController;
import app.reading.progress.StatisticEvent;
import util.ReaderHelper;

public class CatalogMenuListener implements BMenuView.MenuCallback {
    public final MenuController host;

    public CatalogMenuListener(MenuController host) {
        this.host = host;
    }

    @Override
    public void onMenuItemSelected(int page) {
        // Recorded before the jump, so the clock covers the reading of the new page.
        ReadingClock.startTime = System.currentTimeMillis();
        ReadingClock.position = page;
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        if (readerController != null) {
            try {
                readerController.setPageLocation(page, TextModelList.joinPosition(0, 0, 0));
                readerController.refreshPage();
                ReaderUtils.scrollReaderTo(page);
                ReaderUtils.resetAdCounters();
                ReadingClock.finish();
            } catch (CachedCharStorageException e) {
                // Fallback when the cached characters can't be loaded: the book is reopened with a
                // null argument.
                readerController.openBook(null);
            }
        }

        // The steps from here on run even when no reader controller is active.
        this.host.dismiss();
        ReaderHelper.dispatchEvent(StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "catalog_item");
        LastPageStore readerMessenger = ReaderUtils.getReaderMessenger();
        if (readerMessenger != null) {
            readerMessenger.handleNotify("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
        }
    }
}
