package app.novel.cache;

import android.content.Context;

import org.json.JSONObject;

import app.config4.ClickThrottle;

import history.ReadHistoryCache;

/**
 * Persists the most recently read book information.
 */
public final class LastReadBookSaver implements Runnable {
    public final Context context;

    public LastReadBookSaver(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        boolean needsReload = ReadHistoryCache.needsReload;
        JSONObject lastReadBook = ReadHistoryCache.loadLastReadBook(context);
        ReadHistoryCache.lastReadBook = lastReadBook;
        // The reload flag is cleared whether or not a book was found.
        ReadHistoryCache.needsReload = false;
        // On a null result the in-memory cache becomes null and nothing is sent to the pages.
        if (lastReadBook != null) {
            ClickThrottle.sendBroadcastData(
                    context,
                    "com.baidu.channel.novel.lastreadbook",
                    lastReadBook.toString());
        }
    }
}
