/*
 * Passes a shelf response straight to the tab's event handler as what 1 with arg1 1, with no
 * emptiness check, so a null result is sent too. Errors send what 2.
 */
package bookshelf.handlers;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.model.FeedSection;
import novel.util2.ApiCallback;

public class ShelfMessageCallback implements ApiCallback {
    public final NovelBookShelfTab tab;

    public ShelfMessageCallback(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public void onError() {
        NovelBookShelfTab.getEventHandler(tab).obtainMessage(2).sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        FeedSection data = (FeedSection) result;
        Message msg = new Message();
        msg.obj = data;
        msg.what = 1;
        msg.arg1 = 1;
        NovelBookShelfTab.getEventHandler(tab).sendMessage(msg);
    }
}
