package app.novel.reader;

/**
 * Told when a reader menu has finished hiding.
 */
public interface MenuHideCallback {
    void onHidden();
}
