/*
 * CursorAdapter base that uses one layout resource for both normal and drop-down rows and gets a
 * LayoutInflater from the context for subclasses to inflate them.
 */
package cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    public int layout;
    public int dropDownLayout;
    public LayoutInflater inflater;

    public ResourceCursorAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layout = this.dropDownLayout = layout;
        // The context must be non-null here, since the inflater is fetched from it.
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

}
