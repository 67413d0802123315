package bl;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import app.rewardvideo.NovelStatUtils;
import novel.thread.model.BookDetailItem;
import novel.thread.model.PanelState;
import readercore.NovelReaderUtils;
import telrevo.TelreVoHelper;

/**
 * The remove-ads button's listener. Its view calls it once on the first bind, which counts as the
 * button being shown, and then on each tap, which opens the footer item's link.
 */
public class RemoveAdListener implements NovelBookDetailRemoveAdViewSmall.Listener {
    private boolean shown;

    public void onRemoveAd(PanelState state) {
        BookDetailItem item = state == null ? null : state.footerItem;
        // The first call only records the show: no click is counted and no link opens.
        if (!shown) {
            shown = true;
            NovelStatUtils.sendGidCidStat753("novel", "show", "detail", "remove_ad", null);
            return;
        }
        NovelStatUtils.sendGidCidStat753("novel", "click", "detail", "remove_ad", null);
        // Without a state or footer item, the click is still reported but nothing opens.
        if (item != null) {
            NovelReaderUtils.openLink(TelreVoHelper.getAppContext(), item.scheme);
        }
    }
}
