package app.reader.adapter;

/**
 * What to do with the loading row at an end of the lite reader list.
 */
public enum LoadMoreAction {
    add,
    remove,
    error
}
