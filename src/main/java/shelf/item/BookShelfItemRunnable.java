package shelf.item;

import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

/**
 * Holds the update time it was posted for and compares it with the item's current time on each
 * run.
 */
public class BookShelfItemRunnable implements Runnable {
    public final NovelLinearBookShelfItemView itemView;
    public final long updateTime;

    /**
     * updateTime is the update time this refresh was scheduled for.
     */
    public BookShelfItemRunnable(NovelLinearBookShelfItemView novelLinearBookShelfItemView, long updateTime) {
        itemView = novelLinearBookShelfItemView;
        this.updateTime = updateTime;
    }

    @Override
    public void run() {
        // Same update time still bound: schedule the next refresh in a minute, otherwise restart with the new one.
        if (NovelLinearBookShelfItemView.getUpdateTime(itemView) == updateTime) {
            NovelLinearBookShelfItemView.scheduleRefresh(itemView, 60000L, updateTime);
        } else {
            NovelLinearBookShelfItemView.startRefresh(itemView, NovelLinearBookShelfItemView.getUpdateTime(itemView));
        }
    }
}
