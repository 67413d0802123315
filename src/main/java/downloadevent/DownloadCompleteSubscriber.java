package downloadevent;

import app.callback2.EventCallback;
import util.ReaderHelper;

/**
 * Refreshes the reader when a book finished downloading.
 */
public class DownloadCompleteSubscriber implements EventCallback {
    @Override
    public void onEvent(Object data) {
        // Other event types are ignored, and every finished download refreshes the reader whatever
        // its book.
        if (data instanceof DownloadCompleteEvent) {
            ReaderHelper.notifyReaderRefresh();
        }
    }
}
