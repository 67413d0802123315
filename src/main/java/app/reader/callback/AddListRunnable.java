/*
 * Follows the same flow as the scroll variant but never scrolls: clear the chapter's old pages,
 * skip if a ready copy exists, otherwise insert the block at the adapter's chosen position and
 * refresh when loading is off.
 */
package app.reader.callback;

import java.util.List;

import io.NovelLog;
import app.reader.adapter.LiteReaderRcvAdapter;
import reader.page.PageItem;
import text.StringUtils;

public class AddListRunnable implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List items;

    public AddListRunnable(LiteReaderRcvAdapter liteReaderRcvAdapter, List list) {
        this.adapter = liteReaderRcvAdapter;
        this.items = list;
    }

  @Override
  public void run() {
    // Requires a non-empty list; the first page's chapter index stands for the whole block.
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
      if (this.adapter.pages != null && insertPosition >= 0 && insertPosition <= this.adapter.pages.size()) {
        this.adapter.pages.addAll(insertPosition, items);
        // Both branches send the same range notification, so position 0 is notified just like any
        // other start.
        if (insertPosition == 0) {
          this.adapter.notifyItemRangeInserted(0, this.items.size());
        } else {
          this.adapter.notifyItemRangeInserted(insertPosition, this.items.size());
        }
        if (!this.adapter.loadingEnabled) {
          this.adapter.refreshPages();
          this.adapter.insertBannerIfChapterExists();
          this.adapter.reloadPages();
        }
      }
    }
  }
}
