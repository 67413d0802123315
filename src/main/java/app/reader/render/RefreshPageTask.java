/*
 * Runnable that reloads the controller's current book through loadBook, with null extras and the
 * flags true, false.
 */
package app.reader.render;

import reader.controller.ReaderController;

public class RefreshPageTask implements Runnable {
    public final ReaderController host;

    public RefreshPageTask(ReaderController controller) {
        host = controller;
    }

    @Override
    public void run() {
        host.loadBook(host.book, null, true, false, null);
    }
}
