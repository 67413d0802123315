package app.novel.reader;

import android.content.Context;

/**
 * A reader menu item made outside the menu, such as the comment item of the "more" menu: its id
 * and the page it opens.
 */
public class AdDetail extends ReaderMenuCallback {

    public AdDetail(Context context, int id, String url) {
        this.id = id;
        this.url = url;
    }
}
