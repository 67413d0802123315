/*
 * Handles the reply to a cloud sync of a list of books. Both outcomes decrement the pending count,
 * and a failure only adds a log line. On success it resets the shelf controller and removes from
 * the cached shelf map each entry whose gid and version match a book just sent. It saves what is
 * left in the map and then requests the bookshelf with the values fixed at construction.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.novel.ui2.Logger;
import ad.model.BaseModel;
import shelfstore.ShelfController;
import shelfstore.ShelfItem;
import shelfstore.ShelfManager;
import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;

public final class FennoVexSyncCallback implements ApiCallback {

    public final boolean refresh;
    public final List books;
    public final String fromAction;
    public final boolean notify;
    public final ApiCallback callback;

    public FennoVexSyncCallback(List books, ApiCallback callback, boolean refresh, String fromAction, boolean notify) {
        this.books = books;
        this.callback = callback;
        this.refresh = refresh;
        this.fromAction = fromAction;
        this.notify = notify;
    }

    @Override
    public void onFailure() {
        BookShelfHelper.decrementPendingCount();
        Logger.error("NovelCloudSync", "Network error!");
    }

    @Override
    public void onSuccess(Object result) {
        String text = (String) result;
        BookShelfHelper.decrementPendingCount();
        Logger.info("NovelCloudSync", "handle Response");
        ShelfController shelfController = ShelfManager.instance;
        shelfController.reset();
        if (!shelfController.isEmptyList(books)) {
            List<ShelfItem> items = new ArrayList<ShelfItem>();
            // Only ShelfItem entries take part in the version check; other BaseModel types in the
            // list are dropped here.
            for (BaseModel model : (List<BaseModel>) books) {
                if (model instanceof ShelfItem) {
                    items.add((ShelfItem) model);
                }
            }

            Map<Long, ShelfItem> shelfMap = shelfController.loadMap(NovelStatUtils.getShelfCacheKey());
            if (!shelfController.isEmptyMap(shelfMap)) {
                for (ShelfItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    long gid = item.gid;
                    ShelfItem target = shelfMap.get(gid);
                    // An entry is removed only when both gid and version match. A cached item
                    // whose version differs from the one sent stays in the map and is saved again.
                    if (target != null && target.version == item.version) {
                        shelfMap.remove(gid);
                    }
                }

                boolean shelfNotEmpty = !shelfController.isEmptyMap(shelfMap);
                // If every cached entry was removed, the empty string is saved instead of a
                // serialized empty map.
                String shelfJsonString = "";
                if (shelfNotEmpty) {
                    shelfJsonString = shelfController.getSerializer().serialize(shelfMap);
                }

                shelfController.saveSerialized(shelfJsonString);
            }
        }
        BookShelfHelper.requestBookShelf(callback, refresh, fromAction, notify);
    }
}
