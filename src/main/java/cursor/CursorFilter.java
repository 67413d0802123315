/*
 * Runs the adapter's query for the typed constraint on the Filter worker thread, then swaps the
 * resulting cursor into the adapter on the UI thread. The held CacheManager is cast to both
 * QueryCursorAdapter and CursorAdapter, so it must be both.
 */
package cursor;

import android.database.Cursor;
import android.widget.Filter;

import adapters.QueryCursorAdapter;

public class CursorFilter extends Filter {
    public CacheManager adapter;

    public CursorFilter(CacheManager cursorAdapter) {
        adapter = cursorAdapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((QueryCursorAdapter) adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = ((QueryCursorAdapter) adapter).runQuery(constraint);

        FilterResults results = new Filter.FilterResults();
        if (cursor == null) {
            results.count = 0;
        } else {
            results.count = cursor.getCount();
        }
        // values stays null when the query returns no cursor, and count is then 0.
        results.values = cursor;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        CacheManager adapter1 = adapter;
        Cursor oldCursor = ((CursorAdapter) adapter).cursor;

        // A null result or the cursor already shown leaves the adapter unchanged; otherwise
        // changeCursor swaps in the new cursor and closes the old one.
        if (results.values != null && results.values != oldCursor) {
            ((QueryCursorAdapter) adapter1).changeCursor((Cursor) results.values);
        }
    }

}
