/*
 * Inserts one page into the reader adapter's page list at a requested position and tells the
 * RecyclerView about it. Ad pages of an extra chapter are pulled back to sit just after that
 * chapter's ready page. For normal chapters, when asked, a books-recommend page right next to the
 * insert point is dropped.
 */
package app.reader.callback;

import io.NovelLog;
import app.reader.adapter.LiteReaderRcvAdapter;
import reader.page.PageItem;
import reader.page.PageState;
import app.reader.state.ChapterStateHelper;
import text.StringUtils;

public class AddItemRunnable implements Runnable {
    public final boolean removeRecommend;
    public final LiteReaderRcvAdapter adapter;
    public final PageItem item;

    public final int position;

    public AddItemRunnable(LiteReaderRcvAdapter adapter, PageItem PageItem, int position, boolean removeRecommend) {
        this.adapter = adapter;
        this.item = PageItem;
        this.position = position;
        this.removeRecommend = removeRecommend;
    }

    @Override
    public void run() {
        NovelLog.debug("LiteReaderRcvAdapter", StringUtils.builderOf("addItemData").append(item.chapterIndex).append("-").append(item.pageIndex).append("-").append(this.position).toString());
        // A position equal to the list size means append; any position outside 0..size is ignored
        // without notice.
        if (this.adapter.pages != null && this.position >= 0 && this.position <= this.adapter.pages.size()) {
            int i = this.position;
            // an ad page goes no further than right after its chapter's page
            if (ChapterStateHelper.isExtraChapter(this.item.chapterIndex) && item.state == PageState.AD) {
                // Example: the chapter's ready page at index 4 and a requested position 9 give
                // min(5, 9) = 5, so the ad lands at index 5.
                i = Math.min(this.adapter.indexOfPage(this.adapter.findReadyPage(this.item.chapterIndex)) + 1, this.position);
            }
            this.adapter.pages.add(i, this.item);
            this.adapter.notifyItemInserted(i);
            NovelLog.debug("LiteReaderRcvAdapter", "notifyItemInserted" + i);
            if (!this.removeRecommend || ChapterStateHelper.isExtraChapter(this.item.chapterIndex)) {
                return;
            }
            LiteReaderRcvAdapter liteReaderRcvAdapter = this.adapter;
            // Here i always equals the requested position, since extra-chapter items returned
            // above.
            int current = this.position;
            if (liteReaderRcvAdapter.pages == null || liteReaderRcvAdapter.pages.size() <= 0) {
                return;
            }
            int size = liteReaderRcvAdapter.pages.size();
            // Nothing is removed when the page went in at index 0.
            if (current > 0 && current < size) {
                int next = current + 1;
                if (next < size) {
                    PageItem pageItem = liteReaderRcvAdapter.pages.get(next);
                    if (pageItem != null && pageItem.state == PageState.BOOKS_RECOMMEND) {
                        // The later neighbour is removed first so the earlier index, which sits
                        // below it, stays valid for the second removal.
                        liteReaderRcvAdapter.pages.remove(next);
                        liteReaderRcvAdapter.notifyItemRemoved(next);
                    }
                }
                int previous = current - 1;
                // Index 0 is never removed, because previous must be above zero.
                if (previous > 0) {
                    PageItem pageItem2 = liteReaderRcvAdapter.pages.get(previous);
                    if (pageItem2 != null && pageItem2.state == PageState.BOOKS_RECOMMEND) {
                        liteReaderRcvAdapter.pages.remove(previous);
                        liteReaderRcvAdapter.notifyItemRemoved(previous);
                    }
                }
            }
        }
    }
}
