/*
 * Adapts an ordered, copy-on-write list of PageItem records to a RecyclerView. Each page's state
 * picks one of five view types, and each type has its own holder. Most list changes are posted
 * through TaskDispatcher as task objects that receive this adapter, and the inline comments
 * require that work on the UI thread. clearChapterPages instead removes pages and notifies in
 * place. Lookup helpers match pages by chapter index, chapter id and state. Those matches feed the
 * code that places recommend items, reuses one top and one bottom loading item, and spaces AD
 * copies around the AD pages already present.
 */
package app.reader.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import io.NovelLog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.reader.ReaderUtils;

import app.reader.callback.AdPageCallback;
import app.reader.callback.AddItemRunnable;
import app.reader.callback.AddListAndScrollRunnable;
import app.reader.callback.AddListRunnable;
import app.reader.callback.AdapterBannerCallback;
import app.reader.callback.AdapterItemRefresher;
import app.reader.callback.AdapterItemRefresherAlt;
import app.reader.callback.ChapterPairHolder;
import app.reader.callback.ErrorRetryHandler;
import app.reader.callback.PageInsertTask;
import app.reader.callback.RefreshAdapterItemTask;
import app.reader.callback.RefreshItemTask;
import app.reader.callback.RemoveCurrentItemTask;
import app.reader.callback.RemoveItemTask;
import app.reader.callback.ReplaceItemsTask;

import app.reader.adapter.holder.ReaderPageViewHolder;
import app.reader.adapter.holder.LoadingViewHolder;
import app.reader.adapter.holder.BannerViewHolder;
import app.reader.adapter.holder.ReadyPageViewHolder;
import app.reader.adapter.holder.AdViewHolder;
import app.reader.adapter.holder.PageViewHolder;
import app.reader.adapter.holder.RecommendViewHolder;

import reader.page.PageItem;
import reader.page.PageState;

import app.book.BookHolder;

import app.cache.ChapterData;
import text.StringUtils;
import app.reader.state.ChapterStateHelper;
import app.task.TaskDispatcher;
import util.ReaderHelper;

/**
 * 阅读器 LiteReader adapter
 */
public class LiteReaderRcvAdapter extends RecyclerView.Adapter {
    /**
     * Given to every ReaderPageViewHolder in onBindViewHolder as its retryHandler; while this is
     * null the bound holder keeps whatever handler it already had.
     */
    public ErrorRetryHandler pageCallback;
    /**
     * LiteReaderView 的监听器
     */
    public LiteReaderView.AdapterListener readerView;
    /**
     * 阅读器item展示的开关
     */
    public boolean loadingEnabled = false;

    public int pageSpacing = 3; // 目前用不上

    /**
     * Read only by insertChapterRecommendItems; zero or a negative value inserts nothing, and
     * fillAdPages declares a local of the same name that shadows this field.
     */
    public int recommendCount = 1; // 章节推荐的item的个数

    /**
     * Both loading items are created lazily by updateTopLoading/updateBottomLoading and then
     * reused, so at most one object of each kind exists; membership is tested with pages.contains.
     */
    public PageItem bottomLoadingItem; // 底部的loading页
    public PageItem topLoadingItem; // 顶部的loading页

    /**
     * Set to true on every onCreateViewHolder call, whatever the view type, and never set back to
     * false in this class.
     */
    public boolean hasCreatedHolder;

    /**
     * 页面集合
     */
    public CopyOnWriteArrayList<PageItem> pages = new CopyOnWriteArrayList<>();

    /**
     * Bounds-checked accessor: a negative or out-of-range position yields null, unlike
     * getItemViewType and onBindViewHolder, which index pages directly.
     */
    public PageItem getPage(int position) {
        if (pages == null || position < 0 || position >= pages.size()) {
            return null;
        }
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages == null ? 0 : pages.size();
    }

    /**
     * Mapping: Ready→2, AD→3, OPERATE_BANNER→5, BOOKS_RECOMMEND→6, any of the four loading
     * states→7, and every other state (Failed_Data, Empty, UNSHELVE, ...)→4. These numbers must
     * stay in step with the switch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // 1、确定类型
        PageItem page = pages.get(position);
        NovelLog.log("LiteReaderRcvAdapter",
                StringUtils.startsWithTag("getItemViewType")
                        .append(page.state)
                        .append("-")
                        .append(page.extraInfo).toString());
        PageState state = page.state;
        if (state == PageState.Ready) {
            return 2;
        } else if (state == PageState.AD) {
            return 3;
        } else if (state == PageState.OPERATE_BANNER) {
            return 5;
        } else if (state == PageState.BOOKS_RECOMMEND) {
            return 6;
        } else if (state == PageState.LOADING_TOP
                || state == PageState.LOADING_BOTTOM
                || state == PageState.LOADING_BOTTOM_ERROR
                || state == PageState.LOADING_TOP_ERROR) {
            return 7;
        } else {
            // PageState.Failed_Data
            // PageState.Empty
            return 4;
        }
    }

    /**
     * Type 4 has no case of its own and reaches the default branch, as does any unexpected type.
     * That branch reads the current book's getPiratedWebsiteReadExp flag, so BookHolder's book
     * must be set before such a page is shown.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringUtils.logInt("onCreateViewHolder", viewType, "LiteReaderRcvAdapter");
        hasCreatedHolder = true;
        PageViewHolder<PageItem> holder;
        switch (viewType) {
            case 2:
                holder = new ReadyPageViewHolder(parent);
                break;
            case 3:
                holder = new AdViewHolder(parent);
                break;
            case 5:
                holder = new BannerViewHolder(parent);
                break;
            case 6:
                holder = new RecommendViewHolder(parent);
                break;
            case 7:
                holder = new LoadingViewHolder(parent);
                break;
            default:
                hasCreatedHolder = true;
                holder = new ReaderPageViewHolder(parent, BookHolder.getInstance().book.getPiratedWebsiteReadExp());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder built in onCreateViewHolder is a PageViewHolder.
        PageViewHolder<PageItem> pageViewHolder = (PageViewHolder) holder;
        StringUtils.logInt("onBindViewHolder", position, "LiteReaderRcvAdapter");
        pageViewHolder.bind(pages.get(position), position);
        // Only plain reader pages (type 4 and unknown types) get the retry handler; the other
        // holders are bound with their page alone.
        if (pageViewHolder instanceof ReaderPageViewHolder) {
            // 绑定reader holder 的 loading(error)接口
            if (null != pageCallback) {
                ((ReaderPageViewHolder) pageViewHolder).retryHandler = pageCallback;
            }
        }
    }

    /**
     * Returns null when there is no RecyclerView or when the layout manager's last visible
     * position does not fall inside pages.
     */
    public PageItem getLastVisiblePage(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        int lastVisiblePosition = ReaderHelper.getLastVisiblePosition(recyclerView.getLayoutManager());
        if (pages != null && pages.size() > 0 && lastVisiblePosition >= 0 && lastVisiblePosition < pages.size()) {
            return pages.get(lastVisiblePosition);
        }
        return null;
    }

    public PageItem getFirstVisiblePage(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        // Same bounds check as getLastVisiblePage, applied to the first visible position.
        int firstVisiblePosition = ReaderHelper.getFirstVisiblePosition(recyclerView.getLayoutManager());
        if (pages != null && pages.size() > 0 && firstVisiblePosition >= 0 && firstVisiblePosition < pages.size()) {
            return pages.get(firstVisiblePosition);
        }
        return null;
    }

    /**
     * 从pages中指定章节index中找最新的一个PageState为Ready的item
     *
     * @param chapterIndex 章节index
     */
    public PageItem findReadyPage(int chapterIndex) {
        // Finds the last entry of the chapter, i.e. one whose successor is missing or belongs to
        // chapterIndex + 1. If that entry is Ready it is returned; otherwise the scan walks back
        // to the nearest Ready page of the same chapter. Example: [c3 Ready, c3 Ready, c3 AD, c4
        // Ready] with chapterIndex 3: i = 2 matches, AD is not Ready, j = 1 is returned. If the
        // chapter is followed by anything other than the next chapter, nothing matches and null is
        // returned.
        if (pages == null || chapterIndex < 0 || pages.size() == 0) {
            return null;
        }
        for (int i = 0; i < pages.size(); i++) {
            PageItem item = pages.get(i);
            PageItem nextItem = ((i + 1) < pages.size()) ? pages.get(i + 1) : null;
            if (item.chapterIndex == chapterIndex
                    && (nextItem == null || nextItem.chapterIndex == (chapterIndex + 1))) {
                if (item.state == PageState.Ready) {
                    return item;
                } else {
                    for (int j = i; j >= 0; j--) {
                        PageItem nextTarget = pages.get(j);
                        if (nextTarget != null
                                && nextTarget.state == PageState.Ready
                                && nextTarget.chapterIndex == chapterIndex) {
                            return nextTarget;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void refreshPages() {
        // The AdPageCallback task is posted through BookHolder rather than TaskDispatcher.
        BookHolder.getInstance().post(new AdPageCallback(this));
    }

    public void reloadPages() {
        TaskDispatcher.post(new PageInsertTask(this));
    }

    public void insertBannerIfChapterExists() {
        // The banner callback is posted only when chapter 0 already has a Ready page.
        if (!containsReadyChapter(0)) {
            NovelLog.log("LiteReaderRcvAdapter", "adapterInsertOperateBannerPage but first chapter is not exist");
            return;
        }
        BookHolder.getInstance().post(new AdapterBannerCallback(this));
    }

    /**
     * 按章节index和章节id查找非广告page的位置
     */
    public int indexOfNonAdPage(int chapterIndex, String chapterId) {
        // Returns the first match. A page with a null chapterId never matches, so a null chapterId
        // argument always gives -1.
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                PageItem compare = pages.get(i);
                if (compare != null
                        && compare.chapterIndex == chapterIndex
                        && compare.chapterId != null
                        && compare.chapterId.equals(chapterId)
                        && compare.state != PageState.AD) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final int indexOfValue(List<Integer> list, int value) {
        // Compares by int value and returns the first index holding it, or -1 for a null or empty
        // list.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (value == list.get(i).intValue()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 计算page按顺序应插入的位置，已包含时返回-1
     */
    public final int findInsertPosition(PageItem page) {
        // Order comes from PageItem.isBefore. An empty list or a page before the first gives 0, a
        // page after the last gives size, and otherwise the first gap i + 1 with pages[i] before
        // page before pages[i+1] is returned. Example: page between B and C in [A, B, C] → 2. A
        // null page, a page containsPage already finds, or one that fits no gap yields -1.
        int position = -1;
        if (page == null) {
            return -1;
        }
        if (containsPage(page)) {
            return -1;
        }
        if (pages == null || pages.size() == 0) {
            return 0;
        }
        if (page.isBefore(pages.get(0))) {
            return 0;
        }
        if (pages.get(pages.size() - 1).isBefore(page)) {
            return pages.size();
        }
        for (int i = 0; i < pages.size() - 1; i++) {
            PageItem current = pages.get(i);
            PageItem next = pages.get(i + 1);
            if (current.isBefore(page) && page.isBefore(next)) {
                position = i + 1;
                break;
            }
        }
        return position;
    }

    /**
     * Matches chapterIndex, non-null equal chapterId and equal state, returning the first hit.
     * Unlike containsPage, which uses TextUtils.equals, two null chapter ids do not match here, so
     * a target without a chapterId always gives -1.
     */
    public int indexOfPage(PageItem target) {
        if (target == null) {
            return -1;
        }
        int index = -1;
        int chapterIndex = target.chapterIndex;
        String chapterId = target.chapterId;
        PageState state = target.state;
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                PageItem compare = pages.get(i);
                if (compare != null
                        && compare.chapterIndex == chapterIndex
                        && compare.chapterId != null
                        && compare.chapterId.equals(chapterId)
                        && compare.state == state) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * synchronized covers only the post; the list itself is changed later inside AddListRunnable.
     */
    public synchronized void appendPages(List<PageItem> pageItems) {
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }
        // 这里必须放进UI线程
        TaskDispatcher.post(new AddListRunnable(this, pageItems));

    }

    /**
     * Same empty-list guard as the one-argument form; the pair is passed on so
     * AddListAndScrollRunnable can scroll after adding.
     */
    public void appendPages(List<PageItem> pageItems, ChapterPairHolder pair) {
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }
        // 这里必须放进UI线程
        TaskDispatcher.post(new AddListAndScrollRunnable(this, pageItems, pair));
    }

    /**
     * The parameter shadows the field. The incoming list is handed to ReplaceItemsTask with no
     * null or empty check, unlike appendPages.
     */
    public synchronized void replacePages(List<PageItem> pages) {
        // 这里必须放进UI线程
        TaskDispatcher.post(new ReplaceItemsTask(this, pages));
    }

    /**
     * Nothing happens while pages is empty, so a top loader cannot precede the first real page.
     */
    public void updateTopLoading(LoadMoreAction handler) {
        if (pages == null || pages.size() == 0) {
            return;
        }
        // add: the shared loader takes the first page's chapterIndex and is inserted at 0 with
        // needJump true. If it is already listed it is only reset, and only from LOADING_TOP_ERROR
        // back to LOADING_TOP, which posts a refresh.
        if (handler == LoadMoreAction.add) {
            PageItem firstItem = pages.get(0);
            if (topLoadingItem == null) {
                topLoadingItem = new PageItem();
                topLoadingItem.state = PageState.LOADING_TOP;
            }
            // chapterIndex is rewritten on every add, even when the item is already in the list.
            topLoadingItem.chapterIndex = firstItem.chapterIndex;
            if (!pages.contains(topLoadingItem)) {
                topLoadingItem.state = PageState.LOADING_TOP;
                insertPage(0, topLoadingItem, true);
            } else {
                if (topLoadingItem.state != PageState.LOADING_TOP_ERROR) {
                    return;
                }
                topLoadingItem.state = PageState.LOADING_TOP;
                TaskDispatcher.post(new RefreshItemTask(this));
            }
        } else if (handler == LoadMoreAction.remove) {
            // remove and error act only while the loader is actually in pages; otherwise they
            // return silently.
            if (topLoadingItem == null || !pages.contains(topLoadingItem)) {
                return;
            }
            TaskDispatcher.post(new RemoveCurrentItemTask(this));
        } else if (handler == LoadMoreAction.error) {
            if (topLoadingItem == null || !pages.contains(topLoadingItem)) {
                return;
            }
            // The state flips before the refresh task is posted, so the rebound view sees
            // LOADING_TOP_ERROR.
            topLoadingItem.state = PageState.LOADING_TOP_ERROR;
            TaskDispatcher.post(new RefreshAdapterItemTask(this));
        }
    }

    public void updateBottomLoading(LoadMoreAction handler) {
        // Mirrors updateTopLoading at the tail, except that it logs when remove or error find no
        // loader.
        if (pages == null || pages.size() == 0) {
            return;
        }
        if (handler == LoadMoreAction.add) {
            PageItem lastItem = pages.get(pages.size() - 1);
            if (bottomLoadingItem == null) {
                bottomLoadingItem = new PageItem();
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
            }
            // The loader takes the chapterIndex of the current last page.
            bottomLoadingItem.chapterIndex = lastItem.chapterIndex;
            if (!pages.contains(bottomLoadingItem)) {
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                // The position is pages.size() read now, when the insert is posted, not when
                // AddItemRunnable runs; needJump is false for the bottom loader.
                insertPage(pages.size(), bottomLoadingItem, false);
            } else {
                // As at the top, an already-listed loader is only touched when it is in its error
                // state.
                if (bottomLoadingItem.state != PageState.LOADING_BOTTOM_ERROR) {
                    return;
                }
                bottomLoadingItem.state = PageState.LOADING_BOTTOM;
                TaskDispatcher.post(new AdapterItemRefresher(this));
            }
        } else if (handler == LoadMoreAction.remove) {
            if (bottomLoadingItem == null || !pages.contains(bottomLoadingItem)) {
                NovelLog.log("LiteReaderRcvAdapter", "add loading up item, but contained already");
                return;
            }
            TaskDispatcher.post(new RemoveItemTask(this));
        } else if (handler == LoadMoreAction.error) {
            if (bottomLoadingItem == null || !pages.contains(bottomLoadingItem)) {
                NovelLog.log("LiteReaderRcvAdapter", "not container bottom loading");
                return;
            }
            bottomLoadingItem.state = PageState.LOADING_BOTTOM_ERROR;
            TaskDispatcher.post(new AdapterItemRefresherAlt(this));
        }
    }

    /**
     * True only when the layout manager reports the final index, size - 1, as its last visible
     * position.
     */
    public boolean isLastItemVisible(LinearLayoutManager layoutManager) {
        if (this.pages == null || this.pages.size() == 0) {
            return false;
        }
        if (layoutManager == null) {
            return false;
        }
        int lastVisiblePosition = ReaderHelper.getLastVisiblePosition(layoutManager);
        return lastVisiblePosition == pages.size() - 1;
    }

    public boolean isLastPage(int pageIndex) {
        if (pages == null || pages.size() == 0) {
            return false;
        }
        // True only for size - 1; an empty list gives false for every index.
        return pageIndex == pages.size() - 1;
    }

    /**
     * 填充章节推荐page item
     *
     * @param index 插入的起始位置
     * @param page  推荐所属的章节页
     */
    public final void insertChapterRecommendItems(int index, PageItem page) {
        // Keys end in TOP_CHAPTER for the first item, BOTTOM_ITEM for the last and MIDDLE_ITEM
        // between. Example: recommendCount 1 → TOP_CHAPTER only; 2 → TOP_CHAPTER, BOTTOM_ITEM; 4 →
        // TOP, MIDDLE, MIDDLE, BOTTOM. Indices increase by one per item, so the group is requested
        // as one contiguous run starting at index.
        for (int loop = 0; loop < recommendCount; loop++) {
            StringBuffer pageKeyBuffer = buildPageKeyPrefix(page);
            int chapterIndex = page.chapterIndex;
            String chapterId = page.chapterId;
            PageItem recommendItem = new PageItem();
            recommendItem.chapterIndex = chapterIndex;
            recommendItem.state = PageState.BOOKS_RECOMMEND;
            recommendItem.chapterId = chapterId;
            // 设置标记
            if (loop == 0) {
                // With recommendCount 1 this first branch wins, so the single item is tagged
                // TOP_CHAPTER and never BOTTOM_ITEM.
                pageKeyBuffer.append("TOP_CHAPTER");
                recommendItem.pageKey = pageKeyBuffer.toString();
            } else if (loop > 0 && recommendCount > 2 && loop < recommendCount - 1) {
                pageKeyBuffer.append("MIDDLE_ITEM");
                recommendItem.pageKey = pageKeyBuffer.toString();
            } else if (loop == recommendCount - 1) {
                pageKeyBuffer.append("BOTTOM_ITEM");
                recommendItem.pageKey = pageKeyBuffer.toString();
            }
            insertPage(index, recommendItem, false);
            index++;
        }
    }

    /**
     * 填充系列推荐page item
     *
     * @param index 插入的起始位置
     * @param page  推荐所属的章节页
     */
    public final void insertBookRecommendItems(int index, PageItem page) {
        // Always three items, keyed TOP_BOOK, MIDDLE_ITEM and BOTTOM_ITEM, inserted at index,
        // index + 1 and index + 2.
        for (int loop = 0; loop < 3; loop++) {
            StringBuffer pageKeyBuffer = buildPageKeyPrefix(page);
            int chapterIndex = page.chapterIndex;
            String chapterId = page.chapterId;
            PageItem recommendItem = new PageItem();
            recommendItem.chapterIndex = chapterIndex;
            recommendItem.state = PageState.BOOKS_RECOMMEND;
            recommendItem.chapterId = chapterId;
            // 设置标记
            if (loop == 0) {
                pageKeyBuffer.append("TOP_BOOK");
                recommendItem.pageKey = pageKeyBuffer.toString();
            } else if (loop == 1) {
                pageKeyBuffer.append("MIDDLE_ITEM");
                recommendItem.pageKey = pageKeyBuffer.toString();
            } else if (loop == 2) {
                pageKeyBuffer.append("BOTTOM_ITEM");
                recommendItem.pageKey = pageKeyBuffer.toString();
            }
            insertPage(index, recommendItem, false);
            index++;
        }
    }

    /**
     * 插入推荐页的时候，key拼接通用的部分，封装此方法减少代码重复
     *
     * @param page 页面
     */
    public final StringBuffer buildPageKeyPrefix(PageItem page) {
        // Builds "<id>--<flag>--", where id comes from the ChapterData that ReaderUtils returns
        // for the page's chapterIndex, not from page.chapterId, and falls back to NOGID when that
        // data or its id is empty. The flag reads "trans" when the book's getPiratedWebsiteReadExp
        // is true, else "priated". Example: id c12, flag false → c12--priated--.
        ChapterData data = ReaderUtils.getChapterAt(page.chapterIndex);
        return new StringBuffer()
                .append((data == null || TextUtils.isEmpty(data.chapterId)) ? "NOGID" : data.chapterId)
                .append("--")
                .append(BookHolder.getInstance().book.getPiratedWebsiteReadExp() ? "trans" : "priated")
                .append("--");
    }

    /**
     * 判断此page 是不是已经包含在pages里面了
     *
     * @param page 页面
     */
    public final boolean containsPage(PageItem page) {
        // Identity here is chapterIndex, chapterId and state. TextUtils.equals treats two null ids
        // as equal, so for example any chapter-0 OPERATE_BANNER without an id counts as present.
        if (pages == null || pages.size() == 0 || page == null) {
            return false;
        }
        // A CopyOnWriteArrayList iterator walks a snapshot, so concurrent inserts do not disturb
        // this scan.
        Iterator<PageItem> iterator = pages.iterator();
        while (iterator.hasNext()) {
            PageItem next = iterator.next();
            if (next.chapterIndex == page.chapterIndex
                    && TextUtils.equals(next.chapterId, page.chapterId)
                    && next.state == page.state) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在可插入推荐的章节页之后插入系列推荐page item
     * start 之后的page才会处理，start 为0时从0开始
     *
     * @param adapter   目标adapter
     * @param pageItems 章节pages
     * @param start     起始位置
     */
    public static void appendPages(LiteReaderRcvAdapter adapter, List pageItems, int start) {
        // A start of 0 scans pageItems from index 0; any other start scans from start + 1,
        // skipping the item at start. Each item that passes isPageCacheable gets three book
        // recommend items right after its position in the adapter, but only when it is the last
        // adapter page or is followed by exactly one AD page. Example with 10 pages: item at 9 →
        // insert at 10; item at 8 with AD at 9 → insert at 10; item at 8 with Ready at 9 →
        // skipped.
        if (adapter.pages == null || adapter.pages.size() == 0) {
            return;
        }
        int startInsert = start == 0 ? start - 1 : start;
        for (int i = startInsert + 1; i < pageItems.size(); i++) {
            PageItem item = (PageItem) pageItems.get(i);
            if (item == null) {
                continue;
            }
            if (adapter.isPageCacheable(item)) {
                int index = adapter.indexOfPage(item);
                if (index < adapter.pages.size() - 1) {
                    // 只处理后面仅剩一页，且该页为广告的情况
                    if ((index + 1) != adapter.pages.size() - 1) {
                        continue;
                    }
                    PageItem nextPage = adapter.pages.get(index + 1);
                    if (nextPage == null || nextPage.state != PageState.AD) {
                        continue;
                    }
                    // 倒数第二个为 广告 需要往后挪一个位置
                    index += 2;
                } else {
                    index++;
                }
                adapter.insertBookRecommendItems(index, item);
            }
        }
    }

    /**
     * 在指定章节页之后插入推荐item
     *
     * @param pageItems 章节pages
     * @param start     章节页在pageItems中的位置
     */
    public final void insertAdAround(List<PageItem> pageItems, int start) {
        // Places recommend items right after pageItems[start] in the adapter. If that slot is
        // inside the list, the page there must be Ready or nothing happens. Book recommends
        // (three) are used when the item is the last of pageItems and isPageCacheable passes, or
        // when it ends the adapter list and isPageCacheable passes; every other path gets chapter
        // recommends.
        if (start < 0) {
            return;
        }
        if (start >= pageItems.size()) {
            return;
        }
        PageItem page = pageItems.get(start);
        int index = indexOfPage(page);
        // When indexOfPage returns -1 this makes index 0, so the checks below run against the
        // first adapter page.
        index++;
        if (index < pages.size() && index >= 0) {
            PageItem next = getPage(index);
            if (next == null || next.state != PageState.Ready) {
                return;
            }
            if (start == pageItems.size() - 1 && isPageCacheable(page)) {
                insertBookRecommendItems(index, page);
                return;
            }
        } else {
            // Since indexOfPage never exceeds size - 1, the else branch is reached only with index
            // == size, i.e. the page is last in the adapter.
            if (index != pages.size()) {
                return;
            }
            if (isPageCacheable(page)) {
                insertBookRecommendItems(index, page);
                return;
            }
        }
        insertChapterRecommendItems(index, page);
    }

    /**
     * 是否可以填充系列推荐
     *
     * @param pageItems 章节pages
     */
    public final boolean canShowAdAfter(List<PageItem> pageItems) {
        // Looks at the entry that StringUtils.getListItem returns for position 1 of pageItems and
        // asks isPageCacheable about it; a null or empty list gives false.
        if (pageItems == null || pageItems.size() == 0) {
            return false;
        }
        PageItem next = (PageItem) StringUtils.getListItem(pageItems, 1);
        return next != null && isPageCacheable(next);
    }

    /**
     * 清除章节相关数据
     *
     * @param adapter             目标adapter
     * @param currentChapterIndex 待清除的目标章节
     */
    public static void clearChapterPages(LiteReaderRcvAdapter adapter, int currentChapterIndex) {
        // Two rules remove entries. For the given chapter, it removes UNSHELVE,
        // CHAPTER_TITLE_HAS_FILTER, AD, OPERATE_BANNER, BOOKS_RECOMMEND and Empty pages. In any
        // chapter, it removes Failed_Data, Empty and all four loading states. Ready pages stay.
        // Unlike the other mutators, it edits pages and calls notifyItemRemoved inline instead of
        // posting a task.
        if (adapter.pages == null || adapter.pages.size() == 0 || currentChapterIndex < 0) {
            return;
        }
        for (int index = 0; index < adapter.pages.size(); index++) {
            PageItem candidate = adapter.pages.get(index);
            if (candidate != null && candidate.chapterIndex == currentChapterIndex) {
                if (candidate.state == PageState.UNSHELVE
                        || candidate.state == PageState.CHAPTER_TITLE_HAS_FILTER
                        || candidate.state == PageState.AD
                        || candidate.state == PageState.OPERATE_BANNER
                        || candidate.state == PageState.BOOKS_RECOMMEND
                        || candidate.state == PageState.Empty) {
                    NovelLog.log("LiteReaderRcvAdapter", "clearChapterNoContentPage: chapterIndex:" + currentChapterIndex + "pageIndex:" + index);
                    adapter.pages.remove(index);
                    adapter.notifyItemRemoved(index);
                    // Stepping back keeps the next pass on the same slot, because removal shifted
                    // the following entry into it.
                    index--;
                    continue;
                }
            }
            if (candidate != null &&
                    (candidate.state == PageState.Failed_Data
                            || candidate.state == PageState.Empty
                            || candidate.state == PageState.LOADING_TOP
                            || candidate.state == PageState.LOADING_BOTTOM
                            || candidate.state == PageState.LOADING_TOP_ERROR
                            || candidate.state == PageState.LOADING_BOTTOM_ERROR
                    )) {
                // The topLoadingItem and bottomLoadingItem fields keep their objects after
                // removal, so the next add call finds them absent from pages and inserts them
                // again.
                adapter.pages.remove(index);
                adapter.notifyItemRemoved(index);
                index--;
            }
        }
    }

    /**
     * 判断章节是否ready
     *
     * @param chapterIndex 章节index
     */
    public final boolean containsReadyChapter(int chapterIndex) {
        // True as soon as any page of the chapter is Ready; the iterator walks a snapshot of the
        // list.
        if (pages == null || pages.size() == 0) {
            return false;
        }
        Iterator<PageItem> iterator = pages.iterator();
        while (iterator.hasNext()) {
            PageItem next = iterator.next();
            if (next.chapterIndex == chapterIndex && next.state == PageState.Ready) {
                NovelLog.log("LiteReaderRcvAdapter",
                        StringUtils.builderOfJoined("containsChapter chapterindex:", chapterIndex, "chapter datastate:")
                                .append(next.state).toString());
                return true;
            }
        }
        return false;
    }

    /**
     * A null item is ignored. position is not range-checked here; it is passed as-is to
     * AddItemRunnable together with needJump.
     */
    public void insertPage(final int position, PageItem pageItem, boolean needJump) {
        if (pageItem == null) {
            return;
        }
        TaskDispatcher.post(new AddItemRunnable(this, pageItem, position, needJump));
    }

    /**
     * 在adapter中相关章节中插入一个OPERATE_BANNER
     */
    public final void insertOperateBanner() {
        // The banner always belongs to chapter 0 with no chapterId, so containsPage lets only one
        // such banner into the list.
        PageItem bannerItem = new PageItem();
        bannerItem.chapterIndex = 0;
        bannerItem.state = PageState.OPERATE_BANNER;
        if (!containsPage(bannerItem)) {
            insertPage(0, bannerItem, false);
            // The scroll task is posted after the insert task. The cast requires readerView to be
            // a LiteReaderView.AdapterListenerImpl.
            if (readerView != null) {
                TaskDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        ((LiteReaderView.AdapterListenerImpl) readerView).scrollToZero();
                    }
                });
            }
        }
    }

    /**
     * 匹配广告，并且插入page中
     *
     * @param step 广告之间间隔的页数
     */
    public final void fillAdPages(final int step) {
        // A non-positive step does nothing. The scan runs in one posted task. It copies pages into
        // new AD items, going backward from the first existing AD and forward from the last.
        // Indices are computed from pages as read during that scan, and each insert is posted
        // separately. Example: no AD at all, 10 pages, step 3: both anchors clamp to 0, the
        // backward pass is skipped, and the forward pass targets 3 and 7.
        StringUtils.logInt("fillAdPage:", step, "LiteReaderRcvAdapter");
        if (step <= 0) {
            return;
        }
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (pages == null || pages.size() == 0) {
                    return;
                }
                int firstAdPagePos = getFirstAdPagePos();
                int endAdPagePos = getEndAdPagePos();
                firstAdPagePos = Math.max(0, firstAdPagePos);
                endAdPagePos = Math.max(0, endAdPagePos);
                // Backward pass: only when more than step pages precede the first AD. Example:
                // first AD at 8, step 3: slots 5, then 1 (8 - 3, then 5 - 4), then stop at -3.
                if (firstAdPagePos > step) {
                    int firstRange = firstAdPagePos;
                    // 第一次向前间隔step，之后间隔step + 1
                    int rangeStep = step;
                    // 执行chapter 插入
                    while ((firstRange = firstRange - rangeStep) >= 0) {
                        if (firstRange < pages.size()) {
                            PageItem candidate = pages.get(firstRange);
                            // In chapter 0 a slot is used only when at least step positions
                            // precede it; slots in other chapters are always considered.
                            if (candidate.chapterIndex != 0 || firstRange + 0 >= step) {
                                int recommendCount = 0;
                                // Counts BOOKS_RECOMMEND items in the window [firstRange,
                                // firstRange + step - 1]; the ad is moved back by that many
                                // positions.
                                for (int adCnt = 0; adCnt < step; adCnt++) {
                                    int recommendRange = firstRange + adCnt;
                                    if (recommendRange < 0 || recommendRange >= pages.size()) {
                                        continue;
                                    }
                                    PageItem recommendItem = pages.get(recommendRange);
                                    if (recommendItem != null &&
                                            recommendItem.state == PageState.BOOKS_RECOMMEND) {
                                        recommendCount++;
                                    }
                                }

                                PageItem newPage = copyAdPage(candidate);
                                int insertPosition = firstRange - recommendCount;
                                // If the shift reaches 0 while the candidate's chapter is later
                                // than the first page's, the ad goes to the first index whose
                                // chapterIndex is at least the candidate's. Example: [c2, c2, c3,
                                // ...] with a c3 candidate → 2.
                                if (candidate.chapterIndex > pages.get(0).chapterIndex &&
                                        insertPosition == 0) {
                                    for (int chapCnt = 0; chapCnt < pages.size(); chapCnt++) {
                                        PageItem chapCompare = pages.get(chapCnt);
                                        if (candidate.chapterIndex <= chapCompare.chapterIndex) {
                                            insertPosition = chapCnt;
                                            break;
                                        }
                                    }
                                }
                                // A recommend count larger than firstRange would give a negative
                                // position, which is skipped.
                                if (insertPosition >= 0) {
                                    StringUtils.logInt("add adpage firstRange:", firstRange, "LiteReaderRcvAdapter");
                                    insertPage(insertPosition, newPage, true);
                                }
                            }
                        }
                        rangeStep = step + 1;
                    }
                }
                // Forward pass: only when more than step pages follow the last AD. Example: last
                // AD at 8, 16 pages, step 3: 15 - 8 = 7 > 3, so slots 11 and 15 are used, and 19
                // ends the loop.
                if (pages.size() - 1 - endAdPagePos > step) {
                    // 执行章节后半部分的广告插入
                    int secondRange = endAdPagePos + step;
                    while (secondRange < pages.size()) {
                        if (secondRange >= 0) {
                            PageItem candidate = pages.get(secondRange);
                            int recommendCount = 0;
                            // Here the window runs backward, [secondRange - step + 1,
                            // secondRange], and recommend items push the ad forward by their
                            // count.
                            for (int insertPoint = 0; insertPoint < step; insertPoint++) {
                                int recommendRange = secondRange - insertPoint;
                                if (recommendRange < 0 || recommendRange >= pages.size()) {
                                    continue;
                                }
                                PageItem recommendItem = pages.get(recommendRange);
                                if (recommendItem != null &&
                                        recommendItem.state == PageState.BOOKS_RECOMMEND) {
                                    recommendCount++;
                                }
                            }

                            PageItem newPage = copyAdPage(candidate);
                            int insertPosition = secondRange + recommendCount;
                            // Equal to size is allowed, which appends the ad at the tail.
                            if (insertPosition <= pages.size()) {
                                StringUtils.logInt("add adpage secondRange:", secondRange, "LiteReaderRcvAdapter");
                                insertPage(insertPosition, newPage, true);
                            }
                        }
                        secondRange = secondRange + step + 1;
                    }
                }
                // The listener callback is posted after all inserts from this scan have been
                // posted; the cast requires AdapterListenerImpl.
                if (readerView != null) {
                    TaskDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            ((LiteReaderView.AdapterListenerImpl) readerView).onAdPagesFilled();
                        }
                    });
                }
            }

            // Index of the last AD page, or -1; run() clamps -1 to 0.
            private int getEndAdPagePos() {
                int adPageIndex = -1;
                if (pages != null && pages.size() != 0) {
                    for (int loop = pages.size() - 1; loop >= 0; loop--) {
                        PageItem candidate = pages.get(loop);
                        if (candidate.state == PageState.AD) {
                            adPageIndex = loop;
                            break;
                        }
                    }
                    StringUtils.logInt("getEndAdPagePos:", adPageIndex, "LiteReaderRcvAdapter");
                }
                return adPageIndex;
            }

            // Index of the first AD page, or -1, also clamped to 0. So with no AD, the backward
            // pass never runs, because 0 > step is false.
            private int getFirstAdPagePos() {
                int adPageIndex = -1;
                if (pages != null && pages.size() != 0) {
                    for (int loop = 0; loop < pages.size(); loop++) {
                        PageItem candidate = pages.get(loop);
                        if (candidate.state == PageState.AD) {
                            adPageIndex = loop;
                            break;
                        }
                    }
                    StringUtils.logInt("getFirstAdPagePos:", adPageIndex, "LiteReaderRcvAdapter");
                }
                return adPageIndex;
            }

        });
    }

    /**
     * 返回一个全新的 广告pageitem
     *
     * @param candidate source
     * @return target
     */
    public final PageItem copyAdPage(PageItem candidate) {
        // Only chapterIndex, chapterId and the start cursor come from the candidate; other fields,
        // such as pageKey, keep the values a new PageItem has.
        PageItem newPage = new PageItem();
        if (candidate != null) {
            newPage.chapterIndex = candidate.chapterIndex;
            newPage.chapterId = candidate.chapterId;
            // A null candidate still yields an AD page, with default chapter fields and cursor.
            // Otherwise the ad page also takes the candidate's start cursor.
            newPage.startCursor.applyChapterList(candidate.startCursor);
        }
        newPage.state = PageState.AD;
        return newPage;
    }

    /**
     * 是否可以在此页后插入推荐，盗版阅读实验下不插入
     *
     * @param pageItem 页面数据
     */
    public final boolean isPageCacheable(PageItem pageItem) {
        // The getPiratedWebsiteReadExp flag vetoes every page. Otherwise the page must itself be
        // Ready and ChapterStateHelper must report its chapter ready.
        if (BookHolder.getInstance().book.getPiratedWebsiteReadExp()) {
            return false;
        }
        return pageItem.state == PageState.Ready &&
                ChapterStateHelper.isChapterReady(pageItem.chapterIndex);
    }

}
