/*
 * Turns a flat list of shelf books into displayItems, the sorted and grouped rows a RecyclerView
 * shows, and keeps the edit state, listeners and caches a subclass needs to bind them. setBooks
 * rebuilds displayItems but notifies nothing. refresh and refreshItems then work on whatever it
 * last built: they drop the item with count 2, start pirated-catalog loading for the first row and
 * notify the RecyclerView. In NovelLinearShelfAdapter each item's getCount() also serves as its
 * view type. copyStateFrom lets one adapter take over another's state.
 */
package novel.shelf.adapter.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.task.NovelDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.config4.ClickThrottle;
import app.hypertext.AdStateTracker;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.BookShelfItemInfo;
import app.novel.ui2.NovelTypeThreeItem;
import app.fennovex.BookDatabase;
import app.fennovex.FennoVexGroupManager;
import listener.LongListener;
import novel.shelfgroup.ShelfGroupItem;
import novel.shelfgroup.ShelfItemBase;
import ad.model.BaseModel;
import ad.model.OnlineBookInfo;
import reader.ReaderDataService;

public abstract class BaseShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows that are actually bound and counted. setBooks replaces this list wholesale, so any row
     * inserted elsewhere is lost on the next setBooks call.
     */
    public List<ShelfItemBase> displayItems = new ArrayList<>();
    public View emptyView;
    public ViewGroup adContainer;
    public NovelBaseShelfItemView.ItemClickListener itemClickListener;
    public LongListener editCallback;
    public HashMap<String, String> extras = new HashMap<>();
    public boolean inEditState = false;
    /**
     * One-shot flag. The next setBooks that yields a non-empty list resets every group item's
     * state to 0 and then clears the flag.
     */
    public boolean pendingRefresh = false;
    public ArrayList<BookShelfItemInfo> books = new ArrayList<>();// 需要展示的相关书籍
    public List<ShelfItemBase> cachedItems = new ArrayList<>();
    /**
     * 记录已经请求过盗版状态的书籍id
     */
    public HashSet<Long> pirateCheckedIds = new HashSet<>();


    public void setPendingRefresh(boolean value) {
        pendingRefresh = value;
    }

    /**
     * Replaces extras with the map ClickThrottle.buildIdMap builds from every group stored for the
     * uid given by NovelUtility.getDefaultEmpty(), and returns that same map.
     */
    public HashMap<String, String> loadExtras() {
        String uid = NovelUtility.getDefaultEmpty();
        List<ShelfGroupItem> allGroup = FennoVexGroupManager.getInstance().getAllGroupsByUid(uid);
        extras = ClickThrottle.buildIdMap(allGroup);
        return extras;
    }

    /**
     * Fields are assigned by reference, so afterwards both adapters share one extras map, one
     * cachedItems list and one pirateCheckedIds set. The books are added into this adapter's own
     * list by setBooks, which also rebuilds displayItems and updates the emptyView just copied
     * over.
     */
    public void  copyStateFrom(BaseShelfAdapter adapter){
        emptyView = adapter.emptyView;
        itemClickListener = adapter.itemClickListener;
        editCallback = adapter.editCallback;
        extras = adapter.extras;
        inEditState = adapter.inEditState;
        pendingRefresh = adapter.pendingRefresh;
        cachedItems = adapter.cachedItems;
        pirateCheckedIds = adapter.pirateCheckedIds;
        setBooks(adapter.books);
    }

    public void refreshSelection(boolean b) {
        AdStateTracker.instance.isAdActive();
    }


    public void refresh(boolean inSearchState) {
        // removeAdItem runs before checkPirated, so an item with count 2 sitting at the head is
        // removed before the first row is examined.
        removeAdItem();
        checkPirated();
        refreshSelection(inSearchState);
        notifyDataSetChanged();
    }


    public void refreshItems(boolean inSearchState, boolean noDiffCallback) {
        removeAdItem();
        checkPirated();
        refreshSelection(inSearchState);
        if (!noDiffCallback) {
            notifyDataSetChanged();
        } else {
            // The range covers positions 0 to displayItems.size() - 1. The empty payload list routes
            // binding to the three-argument onBindViewHolder.
            int itemCount = displayItems.size();
            List<Object> payloads = new ArrayList<>();
            notifyItemRangeChanged(0, itemCount, payloads);
        }
    }

    /**
     * Null or empty input leaves books empty, but displayItems is still rebuilt and the empty view
     * updated. Notifying the RecyclerView is left to refresh or refreshItems.
     */
    public void setBooks(List<BookShelfItemInfo> items) {
        if (null == books) {
            books = new ArrayList<>();
        }
        books.clear();
        if (null != items && !items.isEmpty()) {
            books.addAll(items);
        }

        // recaculate displayItems
        displayItems = ClickThrottle.sortAndGroupShelf(books);
        // Group states are reset only when the new list is non-empty. With an empty list
        // pendingRefresh stays set until a later call.
        if (pendingRefresh && null != displayItems && displayItems.size() != 0) {
            for (ShelfItemBase temp : displayItems) {
                if (null == temp) {
                    continue;
                }
                if (temp instanceof ShelfGroupItem) {
                    ShelfGroupItem groupItem = (ShelfGroupItem) temp;
                    groupItem.setState(0);
                }
            }
            setPendingRefresh(false);
        }

        // When an ad container exists, an ad row goes to position 0. The empty-view check runs
        // after this, so in that case the list always has at least one row and the empty view is
        // hidden.
        if (adContainer != null) {
            NovelTypeThreeItem adItem = new NovelTypeThreeItem();
            displayItems.add(0, adItem);
        }

        if (null != emptyView) {
            emptyView.setVisibility(displayItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 检测盗版状态
     */
    public final void checkPirated() {
        // Each call inspects only the row at position 0.
        if (null != displayItems && displayItems.size() != 0) {
            ShelfItemBase temp = displayItems.get(0);
            if (null == temp) {
                return;
            }
            // A row with count 0 is taken to be a BookShelfItemInfo and is cast without a further
            // check.
            if (temp.getCount() == 0) {
                BookShelfItemInfo bookShelfItemInfo = (BookShelfItemInfo) temp;
                String from = CommonUtils.getBookType(bookShelfItemInfo.gid + "");
                if ("pirated".equals(from)) {
                    long gid = bookShelfItemInfo.gid;
                    // The id is recorded before any load starts. Each gid therefore triggers at
                    // most one request, also across adapters that share this set through
                    // copyStateFrom.
                    if (null != pirateCheckedIds && !pirateCheckedIds.contains(gid)) {
                        pirateCheckedIds.add(gid);
                        BaseModel bookInfo = BookDatabase.getInstance().getBookInfo(String.valueOf(gid));
                        // If there is no OnlineBookInfo record, or its catalogMd5 is empty, the
                        // catalog is loaded through ReaderDataService. Otherwise a download is
                        // requested keyed by the gid and that md5.
                        if (!(bookInfo instanceof OnlineBookInfo)) {
                            ReaderDataService.loadPiratedCatalog(gid, null);
                            return;
                        }
                        String catalogMd5 = ((OnlineBookInfo) bookInfo).catalogMd5;
                        if (TextUtils.isEmpty(catalogMd5)) {
                            ReaderDataService.loadPiratedCatalog(gid, null);
                        } else {
                            NovelDownloadManager.requestDownload(String.valueOf(gid), catalogMd5);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the first item whose count is 2; NovelLinearShelfAdapter renders that type as
     * NovelLinearBookShelfADView. Returning right after the remove stops the loop, whose bound was
     * taken before removal, from reading past the shortened list.
     */
    public void removeAdItem() {
        if (displayItems == null || displayItems.size() == 0) {
            return;
        }
        int size = displayItems.size();
        for (int i = 0; i < size; i++) {
            ShelfItemBase item = displayItems.get(i);
            if (item.getCount() == 2) {
                displayItems.remove(item);
                return;
            }
        }
    }
}
