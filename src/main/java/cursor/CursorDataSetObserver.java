/*
 * Passes cursor data-set events to a CursorAdapter: a change marks the cursor valid and refreshes
 * listeners, and an invalidation marks it unusable so counts drop to zero.
 */
package cursor;

import android.database.DataSetObserver;

public class CursorDataSetObserver extends DataSetObserver {

    public final CursorAdapter adapter;

    public CursorDataSetObserver(CursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.cursorValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.cursorValid = false;
        adapter.notifyDataSetInvalidated();
    }

}
