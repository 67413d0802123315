/*
 * Handles a tap on a bookmark row. It maps the list position back to a saved Bookmark, hides the
 * menu, moves the reader to that bookmark and refreshes the view. It then records a statistics
 * event, resets BraveLia and schedules AutoPlayCheckRunnable to check loading 500 ms later.
 * Nothing happens when ActivityHolder holds no controller.
 */
package app.reader.chapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import ads.BraveLia;

import app.reader.render.ReaderAction;

import stats.StatHelper;

import app.reader2.ActivityHolder;

import app.reading.progress.StatisticEvent;

import stat.ReadingClock;

import app.task.TaskDispatcher;

import reader.controller.ReaderController;

import model.data.reader.bookmark.Bookmark;

import org.geometerplus.fbreader.bookmark.BookMarkAdapter;

public class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ReaderController  readerController=(ReaderController) ActivityHolder.instance;
        if(readerController==null){
            return;
        }
        // List positions run opposite to the order the bookmarks were saved in. With 10 bookmarks,
        // position 0 maps to the last one saved and position 9 to the first.
        List marks = BookMarkAdapter.getBookmarks(readerController);
        // position must lie between 0 and size minus 1; outside that range trueIndex falls outside
        // the list and get throws.
        int trueIndex = marks.size() - position - 1;
        Bookmark book = (Bookmark) marks.get(trueIndex);
        int pageId = book.position;
        String textId = book.getKey();
        Object[] args = new Object[0];
        // The menu_hide action is looked up by key and run with no arguments; if none is
        // registered the menu is left open.
        ReaderAction menuHideAction = (ReaderAction) readerController.actions.get("menu_hide");
        if (menuHideAction != null) {
            menuHideAction.execute(args);
        }
        // The key -1:-1:-1 goes to notifyPageChanged; any other key is resolved through
        // setPageLocation.
        if (TextUtils.equals(textId, "-1:-1:-1"))
            readerController.notifyPageChanged(pageId, textId);
        else
            readerController.setPageLocation(pageId, textId);
        readerController.refreshReaderView();
        ReadingClock.finish();
        StatHelper.dispatchEvent(  StatisticEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "bookmark_item");
        // BraveLia is reset before the delayed loading check is posted.
        BraveLia.getInstance().resetState();
        // Post delay task , and check chapter loading state
        TaskDispatcher.postDelayed(new AutoPlayCheckRunnable(this), 500L);
    }

    public ChapterItemClickListener(BookmarkChapterFragment fragment) {}
}
