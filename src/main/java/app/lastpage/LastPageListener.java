/*
 * Receives the loaded last-page data. It lets the reader controller parse the item's JSON and then
 * shows the command URL that the parsing leaves on the controller.
 */
package app.lastpage;

import app.novel.reader.ReaderHelper;
import app.reading.progress.ReadProgress;
import app.cache2.PageEventListener;
import reader.controller.ReaderController;

public final class LastPageListener implements PageEventListener {
    @Override
    public void onEvent(int event, Object... param) {

        ReaderController controller = ReaderHelper.getReaderCore();
        if (controller == null) {
            return;
        }
        if (event == 0) {
            if (param == null || param.length != 1) {
                return;
            }
            Object obj = param[0];
            // Only a single ReadProgress payload is handled. Any other payload is ignored.
            if (obj instanceof ReadProgress) {
                ReadProgress item = (ReadProgress) obj;
                // Parsing must come first, because showLastPageCommand reads
                // controller.commandUrl, which this call is expected to refresh.
                controller.parseCommentConfig(item.json);
                LastPageHelper.showLastPageCommand(controller.commandUrl);
            }
        }
    }
}
