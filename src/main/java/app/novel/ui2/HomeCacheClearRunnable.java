/*
 * Deletes offline books through NovelFileUtils when run. The activity argument is not stored, so
 * the runnable keeps no reference to it.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import app.reader.overlay.NovelFileUtils;

public class HomeCacheClearRunnable implements Runnable {
    public HomeCacheClearRunnable(NovelHomeActivity discoveryNovelActivity) {
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelFileUtils.deleteOfflineBooks();
    }
}
