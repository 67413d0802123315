package novel.reader.lite.core.view.adapter;

/** Told when the lite reader's list is scrolled to its top or its bottom, to load more there. */
public interface EdgeLoadListener {
    /**
     * Called when the list reaches its top, to load content above.
     */
    void onReachTop();

    /**
     * Called when the list reaches its bottom, to load content below.
     */
    void onReachBottom();
}
