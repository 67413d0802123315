/*
 * Event callback that opens a book's detail from a tapped card. The event object is read as a card
 * holder, and its book's gId is passed to loadBookDetail.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.callback2.EventCallback;
import card.NovelCardHolder;

public class DetailItemCallback implements EventCallback {

    public final DiscoveryNovelDetailActivity activity;

    public DetailItemCallback(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object o) {
        NovelCardHolder data = (NovelCardHolder) o;
        // Events with no holder or no book info are ignored.
        if (data != null && data.bookInfo != null) {
            DiscoveryNovelDetailActivity.loadBookDetail(activity, data.bookInfo.gId, true, true, null);
        }
    }
}
