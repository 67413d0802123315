/*
 * Jumps the reader to the chapter picked in the menu, at the start position joined from zeros,
 * with jump callback 3. It then asks the reader messenger, if present, to stop any video ad.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.cache.TextModelList;
import host.ReaderHost;
import store.LastPageStore;

public class MenuPageSelectListener implements NADefaultMenuView.PageSelectListener {
    public final LiteReaderActivity activity;

    public MenuPageSelectListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int pageIndex) {
        // Books of type 4 pass 4 for both mode arguments of jumpToChapter. All others pass 0, as
        // does a missing book info.
        if (LiteReaderActivity.getBookInfo(activity) != null && LiteReaderActivity.getBookInfo(activity).type == 4) {
            LiteReaderActivity.getReaderView(activity).jumpToChapter(pageIndex, TextModelList.joinPosition(0, 0, 0), activity.createJumpCallback(3), 4, null, 4);
        } else {
            LiteReaderActivity.getReaderView(activity).jumpToChapter(pageIndex, TextModelList.joinPosition(0, 0, 0), activity.createJumpCallback(3), 0, null, 0);
        }
        LastPageStore messenger = ReaderHost.getReaderMessenger();
        if (messenger != null) {
            messenger.handleNotify("NOTIFY_ILLEGAL_STOP_VIDEO_AD", null);
        }
    }
}
