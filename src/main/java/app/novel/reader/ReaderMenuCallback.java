package app.novel.reader;

import android.content.Context;

/** A reader menu item that opens a web page (the comment page), with where it was tapped from. */
public class ReaderMenuCallback extends MenuItemAction {
    public final Context context;
    public String source;
    private String url;

    public ReaderMenuCallback(Context context, int id, String url) {
        this.context = context;
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
