/*
 * Follows up on a shelf change for an item. It acts only when autoDownload is set, FennoVexManager
 * does not mark the item's gId as recommended, and the item's type is 2. It then loads the stored
 * book and either clears the server timestamps when the account uid is empty or asks
 * BookShelfHelper to sync the book.
 */
package app.fennovex;

import android.text.TextUtils;

import ad.model.BaseModel;
import ad.model.OnlineBookInfo;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BookShelfHelper;
import app.novel.shelf.NovelCloudSyncCallback;
import app.shelf.menu.FennoVexManager;
import shelfstore.ShelfManager;

public class ShelfSyncTask implements DbTask {
    public final BookDatabase owner;
    public final OnlineBookInfo item;
    public final boolean autoDownload;

    public ShelfSyncTask(BookDatabase owner, OnlineBookInfo item, boolean autoDownload)
    {
        this.owner = owner;
        this.item = item;
        this.autoDownload = autoDownload;
    }

    @Override
    public void run() {
        boolean isDx = FennoVexManager.getInstance().isRecommended(item.gId);
        if (autoDownload && !isDx) {
            if (item.type == 2) {
                BaseModel novel = owner.getBookByGid(String.valueOf(item.gId));
                if (novel != null) {
                    if (TextUtils.isEmpty(NovelUtility.getAccountUid())) {
                        BookShelfHelper.clearServerTimeStamps();
                    } else if (!BookShelfHelper.tryRequest(novel, new NovelCloudSyncCallback(true, novel), "")) {
                        ShelfManager.instance.addItem(novel);
                    }
                }
            }
        }
    }
}
