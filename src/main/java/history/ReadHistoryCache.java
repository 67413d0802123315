package history;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.model.OnlineBookInfo;
import app.fennovex.BookDatabase;

/**
 * The books the user has read (read time set), and the last read one as the JSON the web pages
 * ask for; needsReload marks the cached last book as stale.
 */
public final class ReadHistoryCache {
    public static JSONObject lastReadBook;
    public static boolean needsReload = true;

    private ReadHistoryCache() {
    }

    public static List<OnlineBookInfo> getAll() {
        List<OnlineBookInfo> books = new ArrayList<>();
        for (OnlineBookInfo book : BookDatabase.getInstance().getAllBooks()) {
            // Only a positive readTime counts as read; 0 and below are left out.
            if (book.readTime > 0) {
                books.add(book);
            }
        }
        return books;
    }

    /** The most recently read book, or null when none was read. */
    public static JSONObject loadLastReadBook(Context context) {
        OnlineBookInfo last = null;
        for (OnlineBookInfo book : getAll()) {
            // Strict greater-than, so among equal read times the first book in database order
            // wins.
            if (last == null || book.readTime > last.readTime) {
                last = book;
            }
        }
        if (last == null) {
            return null;
        }
        try {
            // gid is sent as text, while readtime stays a number; every call reads the database
            // afresh.
            return new JSONObject().put("gid", String.valueOf(last.gId)).put("name", last.novelName)
                    .put("author", last.author).put("cover", last.coverUrl)
                    .put("chapter", last.getCurrentChapter()).put("readtime", last.readTime);
        } catch (JSONException e) {
            return null;
        }
    }
}
