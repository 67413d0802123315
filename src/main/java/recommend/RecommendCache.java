/*
 * Remembers the book, channel and extra of the last recommendation request and starts that request
 * with a RecommendCallback bound to itself. It also holds the items and display settings that the
 * callback fills in.
 */
package recommend;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.shelf.RecommendTask;

import novel.util2.ApiTask;

import bookrecommend.ReaderConfig;

/**
 * 推荐数据缓存
 */
public class RecommendCache {
    /**
     * Repeats the last request; before any load, all three arguments are null.
     */
    public void reload() {
        load(bookId, channel, extra);
    }

    public void resetOnQueryChange(String newQueryString) {
        if (TextUtils.isEmpty(newQueryString)) return;
        // bookId changes only in load, so this compares against the last requested book. A
        // different query drops all cached items and rewinds the shared ReaderConfig index to 0.
        if (!newQueryString.equals(bookId)) {
            if (itemCache != null) {
                itemCache.clear();
            }
            if (items != null) {
                items.clear();
            }

            ReaderConfig.getInstance().index = 0;
        }
    }

    public void load(String bookId, String channel, String extra) {
        this.bookId = bookId;
        this.channel = channel;
        this.extra = extra;
        ApiTask task = new RecommendTask(channel, bookId, extra);
        task.callback = new RecommendCallback(this);
        task.execute();
    }


    public String channel;
    public String extra;
    public String bookId;
    /**
     * The defaults of 3 and 1 hold until a loaded batch supplies the first item's type and style.
     */
    public int fraq = 3;
    public int itemCount = 1;
    public List items = new ArrayList();
    public Map itemCache = new HashMap();
}
