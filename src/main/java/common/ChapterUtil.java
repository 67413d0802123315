package common;

import android.content.Context;

import app.novel.reader.ReaderHelper;

/**
 * Texts of the reader pages that the host supplies by key.
 */
public final class ChapterUtil {
    private ChapterUtil() {
    }

    /** Whether the host is there to supply the texts. */
    public static boolean useServerText(Context context) {
        // Both a context and the host's messenger are needed.
        return context != null && ReaderHelper.getReaderMessenger() != null;
    }

    /** The host's text for the key, or null. */
    public static String getText(String key) {
        // No default is given here, so a null answer must be handled by the caller.
        return ReaderHelper.getReaderStatus(key);
    }
}
