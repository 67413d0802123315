package app.novel.reader;

/**
 * A reader menu item that opens a web page: the comment item carries its page address.
 */
public class ReaderMenuCallback extends MenuItemAction {
    public String url;
    public String source;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
