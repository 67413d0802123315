package app.novel.reader;

/**
 * Posts a draw of the controller's helper; controller and helper must be non-null when it runs.
 */
public class ReaderDisplayTask implements Runnable {

    /**
     * Reference to the instance of the MenuController that this task operates on.
     */
    public final MenuController controller;

    /**
     * Constructor for ReaderDisplayTask.
     * @param controller The MenuController instance that this task will operate on.
     */
    public ReaderDisplayTask(MenuController controller) {
        this.controller = controller;
    }

    /**
     * Executes the task of updating the reader display.
     * This method will call the draw() method of the helper in the controller.
     */
    @Override
    public void run() {
        // Only draws; the helper state is not changed.
        controller.helper.draw();
    }
}
