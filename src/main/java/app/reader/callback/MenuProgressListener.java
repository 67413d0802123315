/*
 * Reports a "progress" setting entry and jumps to the chapter chosen on the menu's progress
 * control. It uses the start position, jump callback 1 and mode 0 for every book type.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.cache.TextModelList;
import util.ReaderHelper;

public class MenuProgressListener implements NADefaultMenuView.ProgressListener {
    public final LiteReaderActivity activity;

    public MenuProgressListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(int progress) {
        ReaderHelper.reportSettingEntry("progress");
        LiteReaderActivity.getReaderView(activity).jumpToChapter(progress, TextModelList.joinPosition(0, 0, 0), activity.createJumpCallback(1), 0, null, 0);
    }
}
