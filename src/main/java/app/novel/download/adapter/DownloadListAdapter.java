/*
 * Backs the RecyclerView of a book's chapter download list. Its rows sit in one flat list where
 * each ChapterHeaderItem group row comes before its own ChapterItem rows. Row edits are made while
 * holding lock, and notifyAndRefresh then redraws the list and the sticky header. loadChapters
 * fetches the catalog and posts showChapters back to the view, which rebuilds the rows in groups
 * of GROUP_SIZE and then applies cached state. Selection changes set group states;
 * updateSelectionStatus then folds them into one status for the activity, and syncSelection copies
 * checked chapters into NovelDownloadDataManager.downloadList, which startDownloadThread hands to
 * a worker thread.
 */
package app.novel.download.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.reader.ui.download.list.status.DownloadStatus;
import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;
import app.novel.catalog.NovelUtility;
import element.ChapterEntry;
import element.ChapterHeaderItem;
import element.ChapterItem;
import app.downloads.DownloadHelper;
import app.novel.download.ActivityHolder;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.download2.TaskListener;
import app.rewardvideo.NovelStatUtils;
import task.PostItemTask;
import util.FileUtils;

import app.novel.ui2.Logger;
import novel.util2.ApiCallback;
import tasks.NovelCatalogTask;
import ad.model.CatalogBook;
import ad.model.CatalogItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class DownloadListAdapter extends RecyclerView.Adapter implements TaskListener {

    public String tag = "NovelDownloadListAdapter";
    public DownloadHelper helper;
    /**
     * Flat row list: a group header is followed by its chapters, so a chapter's group is the
     * nearest header above it. Most methods read and change it while holding lock.
     */
    public ArrayList<ChapterEntry> items = new ArrayList<>();
    /**
     * Chapters added by selectItem and removed by deselectItem; this list is kept apart from the
     * checked flags on each chapter.
     */
    public ArrayList<ChapterItem> selectedItems = new ArrayList<>();
    /**
     * insertGroupBefore reaches the activity's chapter list through this holder's activity field.
     */
    public ActivityHolder scrollHelper;
    public NovelDownloadListActivity activity;
    /**
     * Guards items. Java monitors are reentrant, so syncSelection can lock again when it is called
     * from inside another locked block without blocking.
     */
    public final Object lock = new Object();
    public RecyclerView recyclerView;
    public ArrayList<ChapterItem> pendingItems;
    public LayoutInflater inflater;

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    /**
     * A position at or past the end gives null.
     */
    public ChapterEntry getItem(int position) {
        synchronized (lock) {
            if (position < items.size()) {
                ChapterEntry entry = items.get(position);
                return entry;
            }
        }
        return null;
    }

    /**
     * Checks both ends without taking lock; with three rows, positions 0 to 2 return a row, while
     * -1 and 3 return null.
     */
    public ChapterEntry getItemSafe(int position) {
        if (items != null && items.size() > 0) {
            if ((position >= 0) && (position <= items.size() - 1)) {
                ChapterEntry entry = items.get(position);
                return entry;
            }
        }
        return null;
    }

    /**
     * Only header rows count. Any PART_CHECK, or a mix of YES and NO, gives PART_CHECK; NO without
     * YES gives NO_CHECK; YES without NO gives YES_CHECK. With none of the three (every group
     * DOWNLOADED or CANT_NOT_CHECK) it gives DOWNLOADED. For example, {YES, DOWNLOADED} gives
     * YES_CHECK, and {NO, YES} gives PART_CHECK.
     */
    public final void updateSelectionStatus() {
        if (activity != null && items != null && items.size() > 0) {
            boolean hasNoCheck = false;
            boolean hasYesCheck = false;
            boolean hasPartCheck = false;
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry != null && entry instanceof ChapterHeaderItem) {
                    if (entry.handle == DownloadStatus.STATUS_NO_CHECK) {
                        hasNoCheck = true;
                    }
                    if (entry.handle == DownloadStatus.STATUS_YES_CHECK) {
                        hasYesCheck = true;
                    }
                    if (entry.handle == DownloadStatus.STATUS_PART_CHECK) {
                        hasPartCheck = true;
                    }
                }
            }
            if (hasPartCheck) {
                activity.setDownloadStatus(DownloadStatus.STATUS_PART_CHECK);
            } else {
                if (hasYesCheck && hasNoCheck) {
                    activity.setDownloadStatus(DownloadStatus.STATUS_PART_CHECK);
                } else {
                    if (hasNoCheck && !hasYesCheck) {
                        activity.setDownloadStatus(DownloadStatus.STATUS_NO_CHECK);
                    } else {
                        // 全选
                        activity.setDownloadStatus(hasYesCheck ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_DOWNLOADED);
                    }
                }
            }
        }
    }

    public DownloadListAdapter(NovelDownloadListActivity activity, RecyclerView recyclerView) {
        new ArrayList<>();
        this.activity = activity;
        // The inflater is made from the activity once and passed to every cell in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
    }

    public ArrayList<ChapterItem> getDownloadList() {
        return NovelDownloadDataManager.getDownloadList();
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            // A null row list counts as zero rows.
            return items == null ? 0 : items.size();
        }
    }

    public void postItem(ChapterItem item) {
        NovelStatUtils.postToExecutor(new PostItemTask(this, item));
    }

    /**
     * Runs handleInterval for the group id and then reports every gid as clickable.
     */
    public boolean isChapterClickable(String gid) {
        NovelDownloadDataManager.handleInterval(gid);
        return true;
    }

    /**
     * Returns false in every case. For a group with children, it passes each child to deleteFile
     * and marks the group CANT_NOT_CHECK, which the bulk passes below then skip.
     */
    public final boolean clearGroup(ChapterHeaderItem group) {
        boolean isCurrent = false;
        if (group != null && group.children != null && group.children.size() > 0) {
            NovelUtility.getCurrentCid();
            for (int i = 0; i < group.children.size(); i++) {
                FileUtils.deleteFile(group.children.get(i));
            }
            group.handle = DownloadStatus.STATUS_CANT_NOT_CHECK;
        }
        return isCurrent;
    }

    public void startDownloadThread() {
        // Does nothing unless the manager holds a non-empty download list and the activity has a
        // book id.
        if (NovelDownloadDataManager.getDownloadList() == null || NovelDownloadDataManager.getDownloadList().size() == 0 || activity == null || TextUtils.isEmpty(activity.getBookId())) {
            return;
        }
        NovelDownloadDataManager.currentBook = this;
        ArrayList<ChapterItem> downloadList = NovelDownloadDataManager.getDownloadList();
        // The map is emptied first so that chapters from an earlier run are not carried over.
        // Entries are keyed by cid, so for duplicate cids the last item wins.
        NovelDownloadDataManager.downloadMap.clear();
        // Each chosen chapter waits in downloadMap until it is on disk.
        if (null != downloadList) {
            for (ChapterItem item : downloadList) {
                NovelDownloadDataManager.downloadMap.put(item.cid, item);
                Logger.log(NovelDownloadDataManager.TAG, "download chapter " + item.cid);
            }
        }

        // The worker gets this adapter and starts only after downloadMap is filled.
        new ReaderActionThread(this).start();
    }

    /** A chapter row was switched on: its group's state and the selection follow. */
    public final void onItemChecked(ChapterItem item) {
        // Both directions share one path: onItemUnchecked recounts the group from its children's
        // checked flags, whatever changed.
        onItemUnchecked(item);
    }

    /** A chapter row was switched off: its group's state and the selection follow. */
    public final void onItemUnchecked(ChapterItem item) {
        synchronized (lock) {
            ChapterHeaderItem group = null;
            // Walks back from the row to the nearest header. An item that is not in the list, such
            // as null from reloadDownloadState, gives index -1, so the group stays null and only
            // the status and list resync run.
            for (int i = items.indexOf(item); i >= 0 && group == null; i--) {
                group = items.get(i) instanceof ChapterHeaderItem ? (ChapterHeaderItem) items.get(i) : null;
            }
            int checked = 0;
            // For a 50-chapter group, 0 checked gives NO_CHECK, 50 gives YES_CHECK, and 20 gives
            // PART_CHECK.
            for (int i = 0; group != null && i < group.children.size(); i++) {
                checked += ((ChapterItem) group.children.get(i)).checked ? 1 : 0;
            }
            if (group != null) {
                group.handle = checked == 0 ? DownloadStatus.STATUS_NO_CHECK
                        : checked == group.children.size() ? DownloadStatus.STATUS_YES_CHECK : DownloadStatus.STATUS_PART_CHECK;
            }
            // Status and download list are synced while lock is held; the redraw happens after
            // lock is released.
            updateSelectionStatus();
            syncSelection();
        }
        notifyAndRefresh();
    }

    public void onItemRemoved(ChapterItem item) {
    }

    public final void onGroupChecked(boolean clearCurrent, ChapterItem referal, ChapterHeaderItem group) {
    }

    public final void onGroupUnchecked(boolean clearCurrent, ChapterItem referal, ChapterHeaderItem group) {
    }

    /**
     * Removes only the group's chapter rows and leaves its header row in place.
     */
    public void removeGroupAt(int arg0, ChapterHeaderItem item) {
        if (item != null && item.children != null) {
            removeItems(item.children, arg0);
        }
    }

    /**
     * Puts the children right after header row arg0, then adjusts the scroll: a header above the
     * first visible row is scrolled to; a visible header is scrolled to again with its current top
     * as the offset, so it stays put while rows appear under it. For example, with first visible
     * row 10 and arg0 12, pos is 2 and child 2's top is kept. A header below the last visible row
     * causes no scroll.
     */
    public void insertGroupBefore(int arg0, ChapterHeaderItem item) {
        if (item != null) {
            if (item.children != null) {
                insertItems(item.children, arg0);
                // first and last are the adapter positions of the first and last attached child
                // views.
                int first = NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildPosition(NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildAt(0));
                int last = NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildPosition(NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildAt(NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildCount() - 1));
                if (arg0 < first) {
                    NovelDownloadListActivity.getChapterList(scrollHelper.activity).scrollToPosition(arg0);
                } else if (arg0 <= last) {
                    int pos = arg0 - first;
                    if (0 <= pos && pos < NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildCount()) {
                        int top = NovelDownloadListActivity.getChapterList(scrollHelper.activity).getChildAt(pos).getTop();
                        ((LinearLayoutManager) NovelDownloadListActivity.getChapterList(scrollHelper.activity).getLayoutManager()).scrollToPositionWithOffset(arg0, top);
                    }
                }
            }
        }
    }

    public void handleInterval(String gid) {
        NovelDownloadDataManager.handleInterval(gid);
    }

    public final void insertItems(ArrayList<ChapterItem> addedItems, int position) {
        if (addedItems != null && addedItems.size() > 0) {
            synchronized (lock) {
                // Adding at position + 1 places the rows under the header at position; position +
                // 1 must not exceed the list size.
                items.addAll(position + 1, addedItems);
            }
            notifyAndRefresh();
        }
    }

    public void removeItems(ArrayList<ChapterItem> removedItems, int position) {
        if (removedItems != null && removedItems.size() > 0) {
            synchronized (lock) {
                // removeAll matches by equals and drops each matching row wherever it is.
                items.removeAll(removedItems);
            }
            notifyAndRefresh();
        }
    }

    /**
     * Skips groups that are DOWNLOADED or CANT_NOT_CHECK and groups with no children. Each other
     * group has its children passed to deleteFile and is reset to NO_CHECK, then the overall
     * status and the download list are recomputed.
     */
    public final void resetSelection(boolean clearCurrentSelection, boolean needPay) {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry instanceof ChapterHeaderItem) {
                    ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;
                    if (entry.handle != DownloadStatus.STATUS_DOWNLOADED && entry.handle != DownloadStatus.STATUS_CANT_NOT_CHECK) {
                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < chapterHeaderItem.children.size(); j++) {
                            FileUtils.deleteFile(chapterHeaderItem.children.get(j));
                        }
                        chapterHeaderItem.handle = DownloadStatus.STATUS_NO_CHECK;
                    }
                }
            }
            updateSelectionStatus();
            syncSelection();
        }
        notifyAndRefresh();

    }

    /**
     * Sets only the children's checked flags and the overall status. The group's handle is not
     * changed here, and downloadList stays as it was until a later syncSelection.
     */
    public void removeGroup(ChapterHeaderItem group, boolean clearCurrent, boolean needPay) {
        if (group != null && group.children != null) {
            if (group.children.size() <= 0) {
                return;
            }
            synchronized (lock) {
                // needPay is whether the group was switched on: its chapters not on disk follow it.
                for (int i = 0; i < group.children.size(); i++) {
                    ChapterItem child = (ChapterItem) group.children.get(i);
                    child.checked = needPay && !child.downloaded;
                }
                updateSelectionStatus();
            }
            notifyAndRefresh();
        }
    }

    /**
     * Runs the same group reset as resetSelection, then shows a toast about buying the whole book.
     */
    public void payForAll() {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry instanceof ChapterHeaderItem) {
                    ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;
                    if (entry.handle != DownloadStatus.STATUS_DOWNLOADED && entry.handle != DownloadStatus.STATUS_CANT_NOT_CHECK) {
                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < chapterHeaderItem.children.size(); j++) {
                            FileUtils.deleteFile(chapterHeaderItem.children.get(j));
                        }
                        chapterHeaderItem.handle = DownloadStatus.STATUS_NO_CHECK;
                    }
                }
            }
            updateSelectionStatus();
            syncSelection();
        }
        notifyAndRefresh();
        // The toast uses the app context, so it does not depend on the activity being present.
        NovelToast.makeText(TelreVoHelper.getAppContext(), R.string.novel_download_select_need_pay_for_whole_buy).show(false);
    }

    /**
     * Runs the same group reset as resetSelection.
     */
    public void uncheckAll() {

        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry instanceof ChapterHeaderItem) {
                    ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;
                    if (entry.handle != DownloadStatus.STATUS_DOWNLOADED && entry.handle != DownloadStatus.STATUS_CANT_NOT_CHECK) {
                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < chapterHeaderItem.children.size(); j++) {
                            FileUtils.deleteFile(chapterHeaderItem.children.get(j));
                        }
                        chapterHeaderItem.handle = DownloadStatus.STATUS_NO_CHECK;
                    }
                }
            }
            updateSelectionStatus();
            syncSelection();
        }
        notifyAndRefresh();
    }

    public void setStatusForAll(DownloadStatus select, boolean needPay) {
        synchronized (lock) {
            // pendingList is emptied before the groups change.
            NovelDownloadDataManager.pendingList.clear();
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry instanceof ChapterHeaderItem) {
                    ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;
                    if (entry.handle != DownloadStatus.STATUS_DOWNLOADED && entry.handle != DownloadStatus.STATUS_CANT_NOT_CHECK) {
                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        // Only groups that are not DOWNLOADED or CANT_NOT_CHECK and that have
                        // children take the new state. With YES_CHECK, only chapters that are not
                        // yet downloaded are checked: a 50-chapter group with 10 downloaded ends
                        // with 40 checked. Any other state clears every checked flag.
                        chapterHeaderItem.handle = select;
                        for (Object child : chapterHeaderItem.children) {
                            ((ChapterItem) child).checked = select == DownloadStatus.STATUS_YES_CHECK
                                    && !((ChapterItem) child).downloaded;
                        }
                    }
                }
            }
            // syncSelection is not called here, so downloadList is left unchanged.
            updateSelectionStatus();
        }
        notifyAndRefresh();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
        ChapterEntry chapterEntry = getItem(position);
        // A null entry (a position past the end) or a cell without a presenter leaves the row
        // unbound.
        if (downloadViewHolder.itemPresenter != null && chapterEntry != null) {
            downloadViewHolder.itemPresenter.bind(position, chapterEntry);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the entry's kind from getItemViewType, and DownloadViewHolder picks the cell
        // for it.
        return DownloadViewHolder.createHolder(activity, this, inflater, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (lock){
            // The row kind drives the cell choice; kinds 1, 2 and 3 are the ones createHolder
            // maps.
            ChapterEntry entry = items.get(position);
            return entry.kind;
        }
    }

    /**
     * Returns early unless a logged-in activity has a book id and chapterMap holds a non-empty
     * list for it. hasCachedTasks checks the same conditions.
     */
    public void reloadDownloadState() {
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) {
            return;
        }

        if (!activity.hasLoggedIn()) {
            return;
        }
        String bookId = activity.getBookId();
        if (NovelDownloadDataManager.chapterMap == null || NovelDownloadDataManager.chapterMap.size() <= 0) {
            return;
        }
        ArrayList<ChapterItem> list = NovelDownloadDataManager.chapterMap.get(bookId);
        if (list == null || list.size() <= 0) {
            return;
        }

        HashSet<String> chapterIds = new HashSet<String>();
        // Each cached item is passed to deleteFile, and its cid is collected.
        for (Object item : list) {
            FileUtils.deleteFile(item);
            chapterIds.add(((ChapterItem) item).cid);
        }

        if (chapterIds.isEmpty()) {
            return;
        }

        // Runs the same group reset as resetSelection over the current rows.
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                ChapterEntry entry = items.get(i);
                if (entry instanceof ChapterHeaderItem) {
                    ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;
                    if (entry.handle != DownloadStatus.STATUS_DOWNLOADED && entry.handle != DownloadStatus.STATUS_CANT_NOT_CHECK) {
                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < chapterHeaderItem.children.size(); j++) {
                            FileUtils.deleteFile(chapterHeaderItem.children.get(j));
                        }
                        chapterHeaderItem.handle = DownloadStatus.STATUS_NO_CHECK;
                    }
                }
            }
            updateSelectionStatus();
            syncSelection();
        }
        notifyAndRefresh();
        // With null, onItemChecked finds no group and only resyncs and redraws again.
        onItemChecked(null);
        // clear drops the cached lists for every book, not just this one, so the cached state is
        // applied only once.
        NovelDownloadDataManager.chapterMap.clear();

    }


    /**
     * Does nothing when there are no rows, and in that case the activity is not called back.
     */
    public void syncSelection() {
        if (items != null && items.size() > 0) {
            synchronized (lock) {
                // The list is emptied unless the manager reports a book as set; in that case
                // entries already present are kept and only new checked chapters are added.
                if (!NovelDownloadDataManager.isBookSet()) {
                    NovelDownloadDataManager.downloadList.clear();
                }
                for (int i = 0; i < items.size(); i++) {
                    ChapterEntry entry = items.get(i);
                    if (entry instanceof ChapterHeaderItem) {
                        ChapterHeaderItem chapterHeaderItem = (ChapterHeaderItem) entry;

                        if (chapterHeaderItem.children == null || chapterHeaderItem.children.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < chapterHeaderItem.children.size(); j++) {
                            ChapterItem child = (ChapterItem) chapterHeaderItem.children.get(j);
                            // contains compares by equals, so each chapter is added at most once.
                            if (child.checked && !NovelDownloadDataManager.downloadList.contains(child)) {
                                NovelDownloadDataManager.downloadList.add(child);
                            }
                        }
                    }
                }
                if (activity != null) {
                    // The activity receives the manager's list after it has been rebuilt.
                    activity.onChaptersChanged(NovelDownloadDataManager.getDownloadList());
                }
            }
        }
    }

    public void refreshAfterRemove() {
        // Needs both a non-empty pendingList and a non-empty download list.
        if (NovelDownloadDataManager.pendingList == null || NovelDownloadDataManager.pendingList.size() <= 0 || NovelDownloadDataManager.getDownloadList() == null || NovelDownloadDataManager.getDownloadList().size() <= 0) {
            return;
        }
        synchronized (lock) {
            for (Object item : NovelDownloadDataManager.pendingList) {
                FileUtils.deleteFile(item);
            }
            updateSelectionStatus();
            syncSelection();
        }
        // This redraw leaves the sticky header alone, unlike notifyAndRefresh.
        notifyDataSetChanged();
        // pendingList is emptied afterwards, so each batch is handled once.
        NovelDownloadDataManager.pendingList.clear();

    }

    /**
     * Rebinds every row and then refreshes the activity's sticky header. Most callers invoke it
     * after releasing lock.
     */
    public final void notifyAndRefresh() {
        notifyDataSetChanged();
        if (activity != null) {
            activity.updateStickyHeader();
        }
    }

    @Override
    public final void onEventResult(DownloadHelper helper, String result) {
    }

    /**
     * Uses the same checks as reloadDownloadState and is true when chapterMap holds a non-empty
     * list for the activity's book.
     */
    public boolean  hasCachedTasks(){
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) {
            return false;
        }

        if (!activity.hasLoggedIn()) {
            return false;
        }
        String bookId = activity.getBookId();
        if (NovelDownloadDataManager.chapterMap == null || NovelDownloadDataManager.chapterMap.size() <= 0) {
            return false;
        }
        ArrayList<ChapterItem> list = NovelDownloadDataManager.chapterMap.get(bookId);
        return null != list && list.size() > 0;
    }

    /**
     * Set by loadChapters before the fetch starts; showChapters reads it to look up which chapters
     * are already downloaded.
     */
    public String bookId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** Drops the book's download task; true when there was one. */
    public boolean removeTask(String bookId) {
        // A null bookId returns false without touching resourceMap.
        return bookId != null && NovelDownloadDataManager.resourceMap.remove(bookId) != null;
    }

    /** Selects the group's chapters and marks the group checked. */
    public void selectItem(String chapterId, ChapterHeaderItem group) {
        // Adds each child that is not already selected, so nothing is duplicated. Checked flags
        // and downloadList are left as they are, and the status update and redraw run after lock
        // is released.
        synchronized (lock) {
            if (group.children != null) {
                for (Object child : group.children) {
                    if (child instanceof ChapterItem && !selectedItems.contains(child)) {
                        selectedItems.add((ChapterItem) child);
                    }
                }
            }
            group.handle = DownloadStatus.STATUS_YES_CHECK;
        }
        updateSelectionStatus();
        notifyDataSetChanged();
    }

    /** Drops the group's chapters from the selection and marks the group unchecked. */
    public void deselectItem(String chapterId, ChapterHeaderItem group) {
        synchronized (lock) {
            if (group.children != null) {
                // removeAll drops every equal occurrence of each child.
                selectedItems.removeAll(group.children);
            }
            group.handle = DownloadStatus.STATUS_NO_CHECK;
        }
        updateSelectionStatus();
        notifyDataSetChanged();
    }

    /**
     * Loads the book's catalog into the rows: a group row for each GROUP_SIZE chapters followed by
     * its chapters, then applies its cached download state and ends the loading view; a failure
     * shows the error view.
     */
    public void loadChapters(String bookId) {
        // The id goes through parseLongOrDefault before the catalog task gets it.
        setBookId(bookId);
        NovelCatalogTask task = new NovelCatalogTask(NovelUtility.parseLongOrDefault(bookId), "");
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object value) {
                // View.post runs showChapters on the UI thread whatever thread the callback comes
                // on. The success value must be a CatalogBook.
                recyclerView.post(() -> showChapters((CatalogBook) value));
            }

            @Override
            public void onFailure() {
                // Passing null shows the error view and leaves the rows unchanged.
                recyclerView.post(() -> showChapters(null));
            }
        };
        task.execute();
    }

    /** Chapters a group row holds. */
    public static final int GROUP_SIZE = 50;

    public final void showChapters(CatalogBook book) {
        if (activity != null) {
            // Loading is hidden in both cases, and the error view shows only when the book is
            // null. A book with null chapters hides both views and keeps the old rows.
            activity.setLoadingVisible(false);
            activity.setErrorVisible(book == null);
        }
        if (book == null || book.getChapters() == null) {
            return;
        }
        synchronized (lock) {
            // Old rows are cleared so the rebuilt list does not repeat groups. An empty catalog
            // leaves no rows, and updateSelectionStatus then does nothing.
            items.clear();
            java.util.List<CatalogItem> chapters = book.getChapters();
            for (int start = 0; start < chapters.size(); start += GROUP_SIZE) {
                ChapterHeaderItem group = new ChapterHeaderItem();
                group.visible = true;
                group.children = new ArrayList<ChapterItem>();
                items.add(group);
                // A group counts as downloaded only if every one of its chapters is; one missing
                // chapter gives NO_CHECK instead.
                boolean allDownloaded = true;
                for (int i = start; i < Math.min(chapters.size(), start + GROUP_SIZE); i++) {
                    ChapterItem item = new ChapterItem();
                    item.cid = chapters.get(i).getCid();
                    item.title = chapters.get(i).getChapterTitle();
                    // index is the chapter's position in the whole catalog, not within its group.
                    item.index = i;
                    // Only the exact string "1" marks a chapter as free; null or any other value
                    // gives false.
                    item.free = "1".equals(chapters.get(i).getFree());
                    item.price = chapters.get(i).price;
                    item.downloaded = NovelDownloadDataManager.isChapterDownloaded(bookId, item.cid);
                    allDownloaded &= item.downloaded;
                    group.children.add(item);
                    items.add(item);
                }
                group.handle = allDownloaded ? DownloadStatus.STATUS_DOWNLOADED : DownloadStatus.STATUS_NO_CHECK;
            }
            updateSelectionStatus();
        }
        // Cached download state is applied after the rows exist, because it works on the rows.
        reloadDownloadState();
        notifyAndRefresh();
        if (activity != null) {
            NovelDownloadListActivity.refreshDownloadState(activity);
        }
    }
}
