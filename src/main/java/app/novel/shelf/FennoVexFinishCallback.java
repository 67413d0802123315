/*
 * Runs when a shelf request finishes. Either outcome decrements the pending-request count kept by
 * BookShelfHelper. On success it also resets the shared ShelfManager instance, then asks
 * BookShelfHelper to request the bookshelf again, passing the callback, refresh flag, from-action
 * and notify flag stored at construction.
 */
package app.novel.shelf;

import shelfstore.ShelfManager;
import novel.util2.ApiCallback;

public final class FennoVexFinishCallback implements ApiCallback {

    public final boolean refresh;
    public final String fromAction;
    public final boolean notify;
    public final ApiCallback callback;

    public FennoVexFinishCallback(ApiCallback callback, boolean refresh, String fromAction, boolean notify) {
        this.callback = callback;
        this.refresh = refresh;
        this.fromAction = fromAction;
        this.notify = notify;
    }

    @Override
    public void onFailure() {
        BookShelfHelper.decrementPendingCount();
    }

    @Override
    public void onSuccess(Object result) {
        String text = (String) result;
        BookShelfHelper.decrementPendingCount();
        ShelfManager.instance.reset();
        BookShelfHelper.requestBookShelf(callback, refresh, fromAction, notify);
    }
}
