package app.novel.reader;

import android.content.Context;

/**
 * A reader menu action made outside the menu (as by the more menu): its kind, and the page it opens
 * (none for the native page).
 */
public class AdDetail extends ReaderMenuCallback {
    public final Context context;

    /**
     * Fills the inherited type and url; url is null when the action opens the native page.
     */
    public AdDetail(Context context, int type, String url) {
        this.context = context;
        this.type = type;
        this.url = url;
    }
}
