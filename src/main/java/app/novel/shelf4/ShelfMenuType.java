package app.novel.shelf4;

/**
 * Entries of the shelf "more" menu; ShelfMenuActionHandler acts on their order.
 */
public enum ShelfMenuType {
    /**
     * Add new entries at the end, because inserting one shifts the ordinal of every later entry.
     */
    POP_MENU_EDIT, POP_MENU_GRID_MODE, POP_MENU_LIST_MODE, POP_MENU_ADD_TO_HOME, POP_MENU_NEW_GROUP,
    POP_MENU_READ_HISTORY
}
