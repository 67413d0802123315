package novel.browser.host;

/**
 * A menu item's action that the light browser page runs.
 */
public interface ItemAction {
    /**
     * Takes no arguments, so any state the action needs lives in its implementation.
     */
    void execute();
}
