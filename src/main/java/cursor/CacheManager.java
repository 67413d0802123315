package cursor;

import android.database.Cursor;

/**
 * What a cursor filter needs from its adapter: a row as text, and a new cursor to show.
 */
public interface CacheManager {
    /**
     * Gives the text that stands for the row the cursor is on.
     */
    CharSequence convertToString(Cursor cursor);

    void changeCursor(Cursor cursor);
}
