/*
 * Click handler for the go-to-bookshelf control. Normally it clears the view's voice flag, hides
 * the menu, reports a "goshelf" setting click and notifies the launcher to jump to the shelf.
 * While speech plays with a messenger attached, it asks that messenger for the stop-speech dialog
 * instead.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import util.ReaderHelper;
import app.reading.progress.ReaderManager;
import store.LastPageStore;

public class BookShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public BookShelfClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any one of these three conditions sends the tap straight to the shelf; only a playing
        // menu with a messenger present takes the dialog path at the end.
        if (LiteReaderActivity.getMenuView(activity) == null || !LiteReaderActivity.getMenuView(activity).isVoicePlaying() || LiteReaderActivity.getMessenger(activity) == null) {
            if (LiteReaderActivity.getReaderView(activity) != null) {
                LiteReaderActivity.getReaderView(activity).setVoicePlaying(false);
            }

            if (LiteReaderActivity.getMenuView(activity) != null) {
                LiteReaderActivity.getMenuView(activity).hide();
            }

            ReaderHelper.reportSettingClick(LiteReaderActivity.getBookInfo(activity), "goshelf");
            // The shelf jump goes through the manager's launcher, not the activity messenger
            // checked above, so it still runs when that messenger is null.
            LastPageStore messenger = ReaderManager.getInstance(activity).launcher;
            if (messenger != null) {
                messenger.handleNotify("NOTIFY_JUMP_2_BOOK_SHELF", null);
            }

            return;
        }

        LiteReaderActivity.getMessenger(activity).handleNotify("NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG", null);
    }
}
