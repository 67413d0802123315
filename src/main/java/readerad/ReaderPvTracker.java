/*
 * Keeps one shared tracker that counts page views, holds the content of the latest one and
 * collects the ids of the books downloaded in this session.
 */
package readerad;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts the reader's page views and remembers the books downloaded in this session.
 */
public class ReaderPvTracker {
    public static ReaderPvTracker cachedInstance;
    public final Set<String> downloadedBooks = new HashSet<>();
    public int pageViews;
    public String lastPage;

    public static synchronized ReaderPvTracker getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new ReaderPvTracker();
        }
        return cachedInstance;
    }

    /**
     * Null or empty ids are ignored, and the set keeps a book downloaded twice only once.
     */
    public void onBookDownloaded(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            downloadedBooks.add(bookId);
        }
    }

    public void onPageView(String contentJson) {
        pageViews++;
        lastPage = contentJson;
    }
}
