package app.novel.reader;

/**
 * A task that clears the controller's helper and applies the state
 * derived from the controller's pending state.
 */
public class ReaderRefreshTask implements Runnable {

    /**
     * Reference to the menu controller that manages the menu states.
     */
    public final MenuController controller;

    /**
     * Constructs a new reader refresh task for the given controller.
     *
     * @param controller The menu controller that manages the menu states.
     */
    public ReaderRefreshTask(MenuController controller) {
        this.controller = controller;
    }

    /**
     * Executes the refresh operation by clearing the helper and
     * setting the state converted from the pending state.
     */
    @Override
    public void run() {
        // The helper is cleared before the new state is set. pendingState may be null and goes to
        // convertState unchanged.
        controller.helper.clear();

        // Set new state based on the pending state
        controller.helper.setState(MenuController.convertState(controller, controller.pendingState));
    }
}
