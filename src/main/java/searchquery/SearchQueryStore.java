package searchquery;

import android.text.TextUtils;

import prefs.NovelPrefs;

/**
 * Remembers the last search query that opened a book.
 */
public final class SearchQueryStore {
    public static final SearchQueryStore instance = new SearchQueryStore();

    public void saveQuery(String query) {
        // A null or empty query keeps the last stored query instead of clearing it.
        if (!TextUtils.isEmpty(query)) {
            NovelPrefs.get("NOVEL_SP_READER").putString("key_last_search_query", query);
        }
    }
}
