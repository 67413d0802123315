/*
 * Plain holder of a panel's key, title and visibility, plus BookDetailItem header, body and
 * footer.
 */
package novel.thread.model;

public class PanelState {
    public String key;
    public String title;
    public boolean visible;
    public BookDetailItem bodyItem;
    public BookDetailItem footerItem;
    public BookDetailItem headerItem;
}
