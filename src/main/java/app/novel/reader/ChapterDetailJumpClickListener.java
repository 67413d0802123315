package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import app.reading.progress.ReaderManager;
import store.LastPageStore;
import stats.StatHelper;

/**
 * Listener for the jump to detail button in the ChapterDetailHeaderView.
 * This listener handles clicks on the jump to detail button.
 */
public class ChapterDetailJumpClickListener implements View.OnClickListener {

     /**
      * Reference to the ChapterDetailHeaderView that has the jump to detail
      * button being listened to.
      */
     public final ChapterDetailHeaderView headerView;

     /**
      * Constructor for ChapterDetailJumpClickListener.
      * @param headerView The ChapterDetailHeaderView that contains the jump
      *                   to detail button.
      */
     public ChapterDetailJumpClickListener(ChapterDetailHeaderView headerView) {
         this.headerView = headerView;
     }

     /**
      * Called when the jump to detail button is clicked.
      * Opens the book detail (except for local txt books), reports the click
      * and notifies the close listener.
      * @param view The view that was clicked (the jump to detail button).
      * */
    @Override
     public void onClick(View view) {
         // Local txt books exit before navigation, stats and close, so the header stays open.
         if (ChapterDetailHeaderView.isLocalTxtBook(headerView)) {
          return;
         }

        LastPageStore lastPageStore = ReaderManager.getInstance(
         headerView.getContext()).launcher;

        if (lastPageStore != null) {
         // The header's book opens the detail page.
         lastPageStore.openNovelDetail(lastPageStore.toBookInfo(ChapterDetailHeaderView.loadBookInfo(headerView)));
        }

        // Reported even when no launcher is available.
        StatHelper.reportNovelStat(
         "novel",
         "click",
         "reader_setting",
         "menu_into",
         ""
        );

         // With no close listener registered, the header is not closed.
         if (ChapterDetailHeaderView.getCloseListener(headerView) != null) {
          ChapterDetailHeaderView.getCloseListener(headerView).onClose();
         }
     }
}
