/*
 * Toggles the user's barrage setting from the more-menu. It pauses playback, flips the setting,
 * shows a mid-screen toast and reports an open or close stat. Then it dismisses the more menu and
 * marks the first child of the barrage layer as selected.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import org.geometerplus.android.fbreader.FBReader;

import util.ReaderHelper;
import store.LastPageStore;
import io.PlaybackController;

public class BarrageClickListener implements View.OnClickListener {
    public final ReaderMarkMoreView barrageView;

    public BarrageClickListener(ReaderMarkMoreView readerMarkMoreView) {
        this.barrageView = readerMarkMoreView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Returns early when ReaderUtils.isRecentlyShown(500L) is true, and on a missing main
        // menu, so nothing is paused or toggled.
        if (ReaderUtils.isRecentlyShown(500L)) {
            return;
        }
        ReaderMarkMoreView readermarkmoreview = this.barrageView;
        if (readermarkmoreview.mainMenu == null) {
            return;
        }
        PlaybackController.getInstance().pause();
        if (!ReaderUtils.isDanmuUserOpen()) {
            ReaderUtils.setDanmuUserOpen(Boolean.TRUE);
            LastPageStore messenger = ReaderUtils.getReaderMessenger();
            if (messenger != null) {
                // The toast needs a messenger, but the setting change and the stat happen either
                // way.
                messenger.handleNotify("NOTIFY_SHOW_MID_TOAST", (Object) "\u5f39\u5e55\u5df2\u5f00\u542f");
            }
            ReaderHelper.reportNovelStat("novel", "click", "readpage", "barrage", "openbarrage");
        } else {
            ReaderUtils.setDanmuUserOpen(Boolean.FALSE);
            LastPageStore messenger2 = ReaderUtils.getReaderMessenger();
            if (messenger2 != null) {
                messenger2.handleNotify("NOTIFY_SHOW_MID_TOAST", (Object) "\u5f39\u5e55\u5df2\u5173\u95ed");
            }
            ReaderHelper.reportNovelStat("novel", "click", "readpage", "barrage", "closebarrage");
        }
        this.barrageView.dismissMoreMenu(true);
        FBReader fbReader = ReaderUtils.getFbReader();
        // The reader or its barrage layer may be null; then the selection step is skipped.
        if (fbReader != null && fbReader.getBarrageLayer() != null) {
            View view = fbReader.getBarrageLayer().getChildAt(0);
            if (view != null) {
                view.setSelected(true);
            }
        }
    }
}
