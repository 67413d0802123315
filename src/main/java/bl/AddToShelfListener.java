package bl;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.rewardvideo.NovelStatUtils;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import readercore.NovelReaderUtils;
import telrevo.TelreVoHelper;

/**
 * The add-to-shelf button's listener. Its view calls it once on the first bind, which counts as the
 * button being shown, and then on each tap, which opens the header item's link.
 */
public class AddToShelfListener implements NovelBookDetailAddToShelfViewLarge.Listener {
    public final BookDetailListener detailListener;
    /**
     * Kept per instance, so a new listener reports the show again.
     */
    private boolean shown;

    public AddToShelfListener(BookDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void onAddToShelf(PanelState state) {
        BookDetailItem item = state == null ? null : state.headerItem;
        // The first call only records the show: no click is counted and no link opens.
        if (!shown) {
            shown = true;
            NovelStatUtils.sendGidCidStat753("novel", "show", "detail", "add_to_shelf", null);
            return;
        }
        // From the second call on, every call counts as a click.
        NovelStatUtils.sendGidCidStat753("novel", "click", "detail", "add_to_shelf", null);
        // The detail page is told before the link opens.
        if (detailListener != null) {
            detailListener.onAddToShelfClick(state);
        }
        // Without a state or header item, the click is still reported but nothing opens.
        if (item != null) {
            NovelReaderUtils.openLink(TelreVoHelper.getAppContext(), item.scheme);
        }
    }
}
