package adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.FilterQueryProvider;

import cursor.CursorAdapter;

/**
 * A cursor adapter whose filter runs queries through a FilterQueryProvider.
 */
public abstract class QueryCursorAdapter extends CursorAdapter {
    public FilterQueryProvider filterQueryProvider;

    public QueryCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    /**
     * Without a provider the current cursor is kept, unfiltered.
     */
    public Cursor runQuery(CharSequence constraint) {
        if (filterQueryProvider != null) {
            // The constraint goes to the provider as given, even when null or empty, and its
            // cursor is returned as is.
            return filterQueryProvider.runQuery(constraint);
        }
        return cursor;
    }
}
