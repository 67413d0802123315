/*
 * Handles the reply to syncing one book. Both outcomes decrement the pending count kept by
 * BookShelfHelper. A failure also removes that book from the shelf manager when force is set or an
 * account uid is present; otherwise the book stays and nothing is logged. Success only logs.
 */
package app.novel.shelf;

import android.text.TextUtils;

import app.novel.ui2.Logger;
import app.novel.catalog.NovelUtility;
import ad.model.BaseModel;
import shelfstore.ShelfManager;
import novel.util2.ApiCallback;

/**
 * 云同步回调
 */
public final class NovelCloudSyncCallback implements ApiCallback {

    public final boolean force;
    public final BaseModel book;

    public NovelCloudSyncCallback(boolean force, BaseModel book) {
        this.force = force;
        this.book = book;
    }

    @Override
    public void onFailure() {
        BookShelfHelper.decrementPendingCount();
        if (force || !TextUtils.isEmpty(NovelUtility.getAccountUid())) {
            Logger.error("NovelCloudSync", "Network error!");
            ShelfManager.instance.removeModel(book);
        }
    }

    @Override
    public void onSuccess(Object result) {
        String text = (String) result;
        BookShelfHelper.decrementPendingCount();
        Logger.info("NovelCloudSync", "handle Response");
    }
}
