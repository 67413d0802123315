package bl;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.rewardvideo.NovelStatUtils;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import readercore.NovelReaderUtils;
import telrevo.TelreVoHelper;

/**
 * The start-reading button's listener. Its view calls it once on the first bind, which counts as the
 * button being shown, and then on each tap, which opens the body item's link.
 */
public class StartReadListener implements NovelBookDetailStartReadViewLarge.Listener {
    private boolean shown;

    public void onStartRead(PanelState state) {
        BookDetailItem item = state == null ? null : state.bodyItem;
        // The first call only records the show: no click is counted and no link opens.
        if (!shown) {
            shown = true;
            NovelStatUtils.sendGidCidStat753("novel", "show", "detail", "start_read", null);
            return;
        }
        NovelStatUtils.sendGidCidStat753("novel", "click", "detail", "start_read", null);
        // Without a state or body item, the click is still reported but nothing opens.
        if (item != null) {
            NovelReaderUtils.openLink(TelreVoHelper.getAppContext(), item.scheme);
        }
    }
}
