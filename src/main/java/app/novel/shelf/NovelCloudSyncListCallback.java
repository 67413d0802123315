/*
 * Handles the reply to syncing a list of books. Both outcomes decrement the pending count kept by
 * BookShelfHelper. A failure also removes every book in the list from the shelf manager when force
 * is set or an account uid is present; otherwise nothing else happens. Success only logs.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.List;

import app.novel.ui2.Logger;
import app.novel.catalog.NovelUtility;
import shelfstore.ShelfManager;
import novel.util2.ApiCallback;

/**
 * 云同步回调
 */
public final class NovelCloudSyncListCallback implements ApiCallback {

    public final boolean force;
    public final List books;

    public NovelCloudSyncListCallback(boolean force, List books) {
        this.force = force;
        this.books = books;
    }

    @Override
    public void onFailure() {
        BookShelfHelper.decrementPendingCount();
        if (force || !TextUtils.isEmpty(NovelUtility.getAccountUid())) {
            Logger.error("NovelCloudSync", "Network error!");
            ShelfManager.instance.removeModels(books);
        }

    }

    @Override
    public void onSuccess(Object result) {
        String text = (String) result;
        BookShelfHelper.decrementPendingCount();
        Logger.info("NovelCloudSync", "handle Response");
    }
}
