/*
 * Turns the shelf list response into messages for the tab's event handler. A response with at
 * least one non-empty book list is sent as what 1, with arg1 set to 1 for a refresh and 0
 * otherwise. A null or empty response, or an error, sends what 2.
 */
package bookshelf.handlers;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.model.FeedSection;
import app.novel.ui2.Logger;
import novel.util2.ApiCallback;

public class ShelfListCallback implements ApiCallback {
    public final NovelBookShelfTab tab;
    /**
     * Tells the handler whether this load was a refresh; it travels to the handler in arg1.
     */
    public final boolean isRefresh;

    public ShelfListCallback(NovelBookShelfTab t, boolean refresh) {
        this.tab = t;
        this.isRefresh = refresh;
    }

    @Override
    public void onError() {
        NovelBookShelfTab.getEventHandler(tab).obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        FeedSection data = (FeedSection) result;
        if (data != null) {
            // Any one non-empty list is enough: for example, empty books and recommendations with
            // one top book still count as data.
            boolean hasData = (data.books != null && data.books.size() > 0)
                    || (data.recommendedBooks != null && data.recommendedBooks.size() > 0)
                    || (data.topBooks != null && !data.topBooks.isEmpty());
            if (hasData) {
                Logger.i("NovelBookShelfTab", data.toString());
                Message msg = new Message();
                msg.obj = data;
                msg.what = 1;
                msg.arg1 = isRefresh ? 1 : 0;
                NovelBookShelfTab.getEventHandler(tab).sendMessage(msg);
                if (data.topBooks != null) {
                    data.topBooks.size();
                }
                if (data.books != null) {
                    data.books.size();
                }
                if (data.recommendedBooks != null) {
                    data.recommendedBooks.size();
                }
            } else {
                NovelBookShelfTab.getEventHandler(tab).obtainMessage(2).sendToTarget();
            }
        } else {
            NovelBookShelfTab.getEventHandler(tab).obtainMessage(2).sendToTarget();
        }
        // Runs whether or not the lists had data, so a disabled strategy is reported even on an
        // empty response. The 300 ms delay queues it behind the list message already sent.
        if (data != null && data.strategy != null && !data.strategy.enabled) {
            Message msg = NovelBookShelfTab.getEventHandler(tab).obtainMessage(4);
            msg.obj = data.strategy;
            msg.what = 4;
            NovelBookShelfTab.getEventHandler(tab).sendMessageDelayed(msg, 300L);
        }
    }
}
