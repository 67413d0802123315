/*
 * Inserts a block of pages for one chapter into the reader adapter, then scrolls to a remembered
 * page. Old pages of that chapter are cleared first, and the insert is skipped if the chapter is
 * already present in a ready state. When loading is off the adapter is refreshed and a banner may
 * be added before the scroll is posted.
 */
package app.reader.callback;

import java.util.List;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import io.NovelLog;
import app.reader.adapter.LiteReaderRcvAdapter;
import reader.page.PageItem;
import text.StringUtils;

public class AddListAndScrollRunnable implements Runnable {

    public final ChapterPairHolder callback;

    public final LiteReaderRcvAdapter adapter;

    public final List items;

    public AddListAndScrollRunnable(LiteReaderRcvAdapter adapter2, List list, ChapterPairHolder chapterPairHolder) {
        this.adapter = adapter2;
        this.items = list;
        this.callback = chapterPairHolder;
    }

  @Override
  public void run() {
    // The first item sets the chapter for the whole block, so the list must be non-empty or get(0)
    // throws.
    int chapterIndex = ((PageItem) items.get(0)).chapterIndex;
    LiteReaderRcvAdapter.clearChapterPages(adapter, chapterIndex);

    if (adapter.containsReadyChapter(chapterIndex)) {
      NovelLog.debug("LiteReaderRcvAdapter", "addListData return because chapter index:" + chapterIndex + " is exist");
    } else {

      int insertPosition = adapter.findInsertPosition(((PageItem) items.get(0)));
      NovelLog.debug("LiteReaderRcvAdapter",
          StringUtils.builderOfJoined("addListData", insertPosition, "-").append(((PageItem) items.get(0)).chapterIndex).append("-")
              .append(((PageItem) items.get(0)).pageIndex).append("-").append(items.size())
              .toString());
      // An insert position equal to the size appends; out-of-range positions drop the block
      // without notice.
      if (this.adapter.pages != null && insertPosition >= 0 && insertPosition <= this.adapter.pages.size()) {
        this.adapter.pages.addAll(insertPosition, items);
        this.adapter.notifyItemRangeInserted(insertPosition, items.size());

        if (!this.adapter.loadingEnabled) {
          this.adapter.refreshPages();
          this.adapter.insertBannerIfChapterExists();
          this.adapter.reloadPages();
        }

        if (this.callback != null && this.callback.item != null) {
          // The target's index is looked up after the insert, so it counts the new pages; posting
          // to the RecyclerView runs the scroll on a later pass of its message queue.
          int position = LiteReaderView.getAdapter(this.callback.owner.holder.readerView).indexOfPage(this.callback.item);
          if (position >= 0 && position < LiteReaderView.getAdapter(this.callback.owner.holder.readerView).getItemCount()) {
            LiteReaderView.getRecyclerView(this.callback.owner.holder.readerView).post(new PageScrollTask(this.callback, position));
          }
        }
      }
    }
  }
}
