package app.novel.shelf;

import android.text.TextUtils;

/**
 * Turns a cloud-synced chapter index into a book's read position and back; a read position has
 * the form "rps:<chapterIndex>_<chapterOffset>".
 */
public final class NovelCloudSyncHelper {
    private NovelCloudSyncHelper() {
    }

    /** The read position at the start of the chapter, e.g. 3 gives "rps:3_0". */
    public static String formatChapterIndex(long chapterIndex) {
        return "rps:" + chapterIndex + "_0";
    }

    /** The chapter index of a read position, or 0 when it has none. */
    public static int parseChapterIndex(String readPosition) {
        if (TextUtils.isEmpty(readPosition) || !readPosition.startsWith("rps:")) {
            return 0;
        }
        // Without a '_' the rest of the string is the index: "rps:7" and "rps:7_120" both give 7.
        int end = readPosition.indexOf('_');
        try {
            // An empty or non-numeric index, or one beyond int range, gives 0. "rps:-3_0" gives
            // -3.
            return Integer.parseInt(readPosition.substring(4, end < 0 ? readPosition.length() : end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
