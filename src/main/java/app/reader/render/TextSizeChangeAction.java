/*
 * Saves the current textSizeOption value and lays the reader out again. The value is written to
 * the "sp_novel" preferences under "now_text_size_sp" when the reader activity is available. After
 * that, a ready current chapter is set back to Preparing, the primary reader's caches are cleared
 * and the view is refreshed.
 */
package app.reader.render;

import android.content.Context;
import android.content.SharedPreferences;

import app.novel.reader.ReaderHelper;
import reader.page.PageItem;
import reader.page.PageState;
import style.ReaderSettings;

import reader.controller.ReaderController;

public class TextSizeChangeAction extends ReaderAction {
    public TextSizeChangeAction(ReaderController readerController, int direction) {
        super(readerController);
    }

    @Override
    public void perform(Object... params) {
        int fontSize =
                ReaderSettings.getInstance().textSizeOption.getValue();
        Context context =
                ReaderHelper.getFbReader();
        // Without a reader activity the size is not saved, but the layout below still runs.
        if (context != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(
                                    "sp_novel", 0)
                            .edit();
            editor.putInt(
                    "now_text_size_sp", fontSize);
            editor.apply();
        }
        PageItem chapterItem = ReaderHelper.getCurrentChapter();
        if (chapterItem != null && chapterItem.state == PageState.Ready) {
            // A laid-out current page is marked as preparing before the caches are cleared.
            chapterItem.state = PageState.Preparing;
        }
        host.primaryReader.clearCaches();
        host.refreshReaderView();
    }
}
