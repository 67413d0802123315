/*
 * Reacts to a cancel request by flagging the widget's current text load as cancelled. For books
 * that are not plain offline books, it then tries to cancel the pending cache task for the page
 * being shown. When the cache worker drops that task, or no worker exists, the model list is
 * marked idle and the widget is reset and repainted.
 */
package app.reader.view;

import app.novel.reader.CancelCallback;
import app.reader.task.CacheManager;
import util.ReaderHelper;
import app.reader2.ActivityHolder;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import reader.controller.ReaderController;
import app.reader.model.BookRef;
import app.reader.render.ReaderViewAdapter;
import app.cache2.CacheTask;
import app.cache2.CacheWorker;
import app.cache.TextModelList;

public class CancelSyncListener implements CancelCallback {
    public final ZLAndroidWidget widget;

    public CancelSyncListener(ZLAndroidWidget zlAndroidWidget) {
        this.widget = zlAndroidWidget;
    }

    @Override
    public void onCancel() {
        if(ZLAndroidWidget.textLoadOf(this.widget) != null){
            ZLAndroidWidget.textLoadOf(this.widget).cancelled = true;
        }

        ReaderController controller = (ReaderController) ActivityHolder.instance;
        ReaderViewAdapter dialog = controller == null ? null : controller.getReaderView();

        if(controller == null || dialog == null) return;

        // Plain offline books stop here, with only the text load flag set.
        boolean isOfflineBooks = controller.book != null && controller.book.getReadType() == BookRef.PLAIN_OFFLINE;

        if(isOfflineBooks) return;

        ReaderViewAdapter view = controller.getReaderView();
        TextModelList control = view.textModels;
        if (control == null) return;
        CacheManager playerController = ReaderHelper.getPlayerController(widget.getContext());

        boolean cancelTextModelTask = false;

        if(playerController != null && control.isBusy) {
            // Only the task keyed to the current page index is targeted.
            String key = CacheTask.makeIndexedKey(control.bookId, view.pageState.index, control.readType, 4);
            CacheWorker worker = playerController.worker;

            // without a worker there is nothing left to wait for
            cancelTextModelTask = worker != null ? worker.cancelKey(key) : true;

            if (cancelTextModelTask) {
                control.isBusy = false;
                widget.reset();
                widget.repaint();
            }
        }

    }
}
