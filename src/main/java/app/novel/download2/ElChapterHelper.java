package app.novel.download2;

import android.content.SharedPreferences;

import java.io.File;
import java.util.Collections;

import app.fennovex.BookDatabase;
import app.novel.catalog.NovelUtility;
import prefs.NovelPrefs;

/**
 * Offline chapters of a book (by its gid): where their files lie, whether they are bought
 * automatically, and whether the book is withheld from reading.
 */
public final class ElChapterHelper {
    private ElChapterHelper() {
    }

    /** True when the server listed the book among those that may not be read now. */
    public static boolean isBookRestricted(String gid) {
        // A missing prefs object or a null gid counts as not restricted instead of failing.
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        return prefs != null && gid != null
                && prefs.getStringSet("restricted_gids", Collections.<String>emptySet()).contains(gid);
    }

    /** The path of the offline chapter file of that name in the book's cache folder. */
    public static String getFile(String gid, String name) {
        return new File(NovelUtility.getNovelCacheDir(gid), name).getPath();
    }

    public static boolean isAutoBuy(String gid) {
        // Only the exact stored string "1" means auto-buy; null or any other value gives false.
        return "1".equals(BookDatabase.getInstance().getAutoBuy(NovelUtility.parseLongOrDefault(gid)));
    }
}
