package app.novel.reader;

/**
 * Another variant of ReaderDisplayTask used by MenuController.
 * Calls the draw() method of the controller's helper.
 */
public class ReaderDisplayTaskB implements Runnable {
    public final MenuController controller;

    public ReaderDisplayTaskB(MenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Same behaviour as ReaderDisplayTask: it only draws the helper.
        controller.helper.draw();
    }
}
