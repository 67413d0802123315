package app.novel.reader;

/** A reader menu item that opens a web page (the comment page), with where it was tapped from. */
public class ReaderMenuCallback extends MenuItemAction {
    public String url;
    /**
     * Where the item was tapped from; it has no accessor and is read directly.
     */
    public String source;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
