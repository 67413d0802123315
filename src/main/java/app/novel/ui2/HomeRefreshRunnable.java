/*
 * Calls NovelFileUtils.moveOfflineBooks with the fixed argument 10 when run. The activity argument
 * is not stored.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import app.reader.overlay.NovelFileUtils;

public class HomeRefreshRunnable implements Runnable {
    public HomeRefreshRunnable(NovelHomeActivity discoveryNovelActivity) {
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelFileUtils.moveOfflineBooks(10);
    }
}
