package app.novel.reader;

/**
 * An item of the reader menu: its id in the menu and the kind of action it stands for.
 */
public class MenuItemAction {
    public int id;
    /** What tapping the item does, as the menu handler reads it. */
    public int type;
}
