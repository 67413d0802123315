/*
 * Abstract list adapter that exposes the rows of a Cursor to Android list widgets, with subclasses
 * building row views through newView and bindView. The constructor registers a content observer
 * and a data-set observer on the cursor. Those observers keep cursorValid current and notify list
 * listeners, and CursorContentObserver requeries only when dataValid is set. changeCursor goes
 * through swapCursor, which moves both observers from the old cursor to the new one, re-reads the
 * _id column and notifies, and only then is the old cursor closed. Filtering is handed to a
 * CursorFilter that is created on first use.
 */
package cursor;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import text.StringUtils;

public abstract class CursorAdapter extends BaseAdapter implements
        Filterable, CacheManager {

    private static final int FLAG_AUTO_REQUERY = 1;
    private static final int FLAG_REGISTER_CONTENT_OBSERVER = 2;

    /**
     * When true, CursorContentObserver requeries the cursor on a content change; only the
     * constructor's autoRequery sets it.
     */
    public boolean dataValid;
    /**
     * While false, getCount returns 0, getItem returns null, getItemId returns 0 and getView
     * throws.
     */
    public boolean cursorValid;
    public Cursor cursor;
    public Context context;
    /**
     * Index of the _id column in the current cursor, or -1 when there is none; getItemId reads row
     * ids from it.
     */
    public int rowIdColumn;
    public CursorContentObserver changeObserver;
    public DataSetObserver dataSetObserver;
    public CursorFilter filter;

    public CursorAdapter(Context context, Cursor c, boolean autoRequery) {
        // With autoRequery true, flags goes from 1 to 3 and dataValid is true; with false, flags
        // is 2 and dataValid is false. Both paths set FLAG_REGISTER_CONTENT_OBSERVER, so the
        // observers are created either way, and autoRequery only decides whether content changes
        // trigger a requery.
        int flags = autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER;
        if ((flags & FLAG_AUTO_REQUERY) == FLAG_AUTO_REQUERY) {
            flags |= FLAG_REGISTER_CONTENT_OBSERVER;
            dataValid = true;
        } else {
            dataValid = false;
        }
        boolean cursorPresent = c != null;
        cursor = c;
        cursorValid = cursorPresent;
        this.context = context;
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no _id column.
        rowIdColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            changeObserver = new CursorContentObserver(this);
            dataSetObserver = new CursorDataSetObserver(this);
        } else {
            changeObserver = null;
            dataSetObserver = null;
        }

        if (cursorPresent) {
            if (changeObserver != null) {
                c.registerContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
        }
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Context context, Cursor cursor);

    public abstract CharSequence convertToString(Cursor cursor);

    /**
     * Unlike swapCursor, this closes the replaced cursor; passing the current cursor does nothing,
     * because swapCursor then returns null.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public int getCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    public Object getItem(int position) {
        if (cursorValid && cursor != null) {
            // Returns the adapter's own cursor moved to the row; the move result is ignored, so an
            // out-of-range position leaves the cursor off any row.
            cursor.moveToPosition(position);
            return cursor;
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        if (cursorValid && cursor != null) {
            // Returns 0 when the row cannot be reached, for example position 5 in a 3-row cursor.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Requires cursorValid, and the cursor must reach the row before a view is built or
        // rebound.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException(StringUtils.concatInt("couldn't move cursor to position ", position));
        }

        View v;
        // An offered recycled view is only rebound; newView is called only when none is offered.
        if (convertView == null) {
            v = newView(context, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, context, cursor);
        return v;
    }

    private Cursor swapCursor(Cursor cursor) {
        // Returning null for the same cursor keeps changeCursor from closing the cursor still in
        // use.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        // Observers leave the old cursor before joining the new one, so events from the old cursor
        // stop reaching this adapter.
        if (oldCursor != null) {
            if (changeObserver != null) {
                oldCursor.unregisterContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
        }
        this.cursor = cursor;
        if (cursor != null) {
            if (changeObserver != null) {
                cursor.registerContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                cursor.registerDataSetObserver(dataSetObserver);
            }
            // The _id index is re-read because column order can differ between cursors.
            rowIdColumn = cursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            cursorValid = false;
            // A null cursor empties the adapter: getCount becomes 0 and listeners are told the
            // data is invalid.
            notifyDataSetInvalidated();
        }
        return oldCursor;
    }
}
