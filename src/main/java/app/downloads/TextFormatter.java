package app.downloads;

import android.text.TextUtils;

/**
 * Shelf display text of book names and file names.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** A book or file name without surrounding blanks and without a ".txt" ending; null gives "". */
    public static String format(String name) {
        // Only null or "" stop here; a blank-only name becomes "" after trimming.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String text = name.trim();
        // The ending is matched ignoring case: "  Tale.TXT " gives "Tale".
        return text.toLowerCase().endsWith(".txt") ? text.substring(0, text.length() - 4) : text;
    }

    /** A source name without surrounding blanks; null gives "". */
    public static String formatName(String name) {
        return TextUtils.isEmpty(name) ? "" : name.trim();
    }
}
