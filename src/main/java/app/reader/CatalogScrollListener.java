/*
 * Handles scrolling of the reader's catalog list. On each scroll it looks for visible rows whose
 * title equals a fixed marker, reports a catalog-show notification with the book and chapter ids,
 * and then moves the menu's scroll anchor. When both list views rest on their last row, it shows
 * or removes a loading footer and may request more catalog entries. A loading flag keeps repeated
 * idle events from issuing requests again until that flag is reset.
 */
package app.reader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.novel.pirated.PiratedHelper;
import app.novel.reader.ReaderHelper;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import store.LastPageStore;
import reader.ReaderSession;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import org.json.JSONObject;

public class CatalogScrollListener implements AbsListView.OnScrollListener {
    public final NADefaultMenuView menuView;
    public final int offset;
    public final boolean reverse;
    public final int anchor;
    /**
     * A negative offset turns off the anchor update in onScroll. When reverse is false, offset is
     * counted from the end of the list.
     */
    public CatalogScrollListener(NADefaultMenuView menuView, int offset, boolean reverse, int anchor) {
        this.menuView = menuView;
        this.offset = offset;
        this.reverse = reverse;
        this.anchor = anchor;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // pos is recomputed from firstVisibleItem on each pass, so mirroring one row does not
            // carry over to the next. One notification goes out per matching row in each callback.
            for (int i = 0; i < visibleItemCount; i++) {
                // If the catalog is null, the outer catch stops the loop, and the anchor update
                // below still runs.
                CatalogList catalogList = NADefaultMenuView.getCatalog(menuView);
                int pos = (firstVisibleItem + i);
                List<String> titles = catalogList.titles;
                String title = titles != null && titles.size() > pos ? titles.get(pos) : null;
                if ("******".equals(title)) {
                    LastPageStore lastPageStore = ReaderManager.getInstance(NADefaultMenuView.getMenuContext(menuView)).launcher;
                    if (lastPageStore != null) {
                        String gid = null;
                        String cid = null;
                        JSONObject ext = new JSONObject();
                        try {
                            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
                            if (activity != null) {
                                ReadProgress readProgress = activity.getCurrentBookInfo();
                                if (readProgress != null) {
                                    gid = readProgress.positionId;
                                }
                                // When the flag is false, the position is mirrored against the
                                // value from getChapterCount. With 10 there, row 2 becomes 10 - 1 - 2 = 7.
                                if (!NADefaultMenuView.isAscending(menuView)) {
                                    pos = NADefaultMenuView.getChapterCount(menuView) - 1 - pos;
                                }
                                // If getCatalog returns null, the inner catch skips both puts, and
                                // the notification then carries an empty JSON object.
                                ChapterData chapterData = ReaderHelper.getCatalog().getChapter(pos);
                                if (chapterData != null) {
                                    cid = chapterData.chapterId;
                                }
                                // Falls back to the current chapter when the catalog has no id for
                                // this row.
                                if (TextUtils.isEmpty(cid) && readProgress != null) {
                                    cid = readProgress.chapterId;
                                }
                                ext.put("gid", gid);
                                ext.put("cid", cid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastPageStore.handleNotify("NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW", ext);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            int newOffset = offset;
            if (newOffset < 0) {
                return;
            }
            if (!reverse) {
                // For example, with 50 rows and an offset of 4, the anchor index becomes 50 - 4 -
                // 1 = 45.
                newOffset = totalItemCount - newOffset - 1;
            }
            NADefaultMenuView.updateScrollAnchor(menuView, view, firstVisibleItem, visibleItemCount, newOffset, anchor);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only once scrolling is idle and both the scrolled view and the catalog list show
        // their final row.
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && NADefaultMenuView.getCatalogListView(menuView).getLastVisiblePosition() == NADefaultMenuView.getCatalogListView(menuView).getCount() - 1) {
            if (ReaderManager.getInstance((Context) null).bookmarkStore == null) {
                return;
            }
            BookDirectory2 targetBook = ReaderHelper.getCatalog();
            if (targetBook == null) {
                return;
            }

            // Stops a second request while one is already marked as loading.
            if (NADefaultMenuView.isLoadingMore(menuView)) {
                return;
            }
            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
            if (activity == null) {
                return;
            }
            ReadProgress readProgress = activity.getCurrentBookInfo();
            if (readProgress == null) {
                return;
            }
            boolean pirateEnv = readProgress.pirateReadExp;
            // A dirty catalog, or a book outside the pirate-reading mode, cannot load more, so any
            // footer is detached and its state cleared.
            if (targetBook.isDirty || !pirateEnv) {
                if (NADefaultMenuView.getLoadingFooter(menuView) != null) {
                    NADefaultMenuView.getCatalogListView(menuView).removeFooterView(NADefaultMenuView.getLoadingFooter(menuView));
                    NADefaultMenuView.setLoadingFooter(menuView, null);
                    NADefaultMenuView.setFooterShown(menuView, false);
                }
            } else {
                if (NADefaultMenuView.getLoadingFooter(menuView) == null) {
                    NADefaultMenuView.setLoadingFooter(menuView, NADefaultMenuView.newLoadingFooter(menuView));
                    NADefaultMenuView.getCatalogListView(menuView).addFooterView(NADefaultMenuView.getLoadingFooter(menuView));
                }
                // Attaches the existing footer again when the list holds no footer views.
                if (NADefaultMenuView.getCatalogListView(menuView).getFooterViewsCount() <= 0) {
                    NADefaultMenuView.getCatalogListView(menuView).addFooterView(NADefaultMenuView.getLoadingFooter(menuView));
                }

                String catalogUrl = "";
                if (ReaderSession.repository.currentBook!=null){
                    catalogUrl = ReaderSession.repository.currentBook.pirateCatalogUrl;
                }

                // With no catalog URL no request is sent, but the loading flag below is still set.
                if (!TextUtils.isEmpty(catalogUrl)) {
                    PiratedHelper.getInstance().dispatchAction("getMenu", catalogUrl, null);
                }
                NADefaultMenuView.setLoadingMore(menuView, true);
            }
        }
    }
}
