/*
 * On a change to the adapter's cursor data, requeries the cursor when the adapter's dataValid is
 * set and stores whether the requery succeeded in cursorValid.
 */
package cursor;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

@SuppressWarnings("deprecation")
public class CursorContentObserver extends ContentObserver {

    public final CursorAdapter adapter;

    public CursorContentObserver(CursorAdapter adapter) {
        // The Handler delivers callbacks on the looper of the thread that builds the adapter.
        super(new Handler());
        this.adapter = adapter;
    }

    public boolean deliverSelfNotifications() {
        return true;
    }

    public void onChange(boolean selfChange) {
        // A null or closed cursor is skipped.
        if (adapter.dataValid && adapter.cursor != null && !adapter.cursor.isClosed()) {
            adapter.cursorValid = adapter.cursor.requery();
        }
    }

}
