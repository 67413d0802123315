package novelsdk.core.data.shelf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Book download broadcasts for the shelf: a begun download starts the progress poller, a
 * completed one reloads the shelf.
 */
public class ShelfDownloadReceiver extends BroadcastReceiver {
    public final NovelBookShelfTab tab;

    public ShelfDownloadReceiver(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // Actions are matched exactly, and any other action is ignored.
        if ("com.baidu.searchbox.download.novel.BEGIN".equals(intent.getAction())) {
            NovelBookShelfTab.callStartOfflineThreadIfNeeded(tab);
        } else if ("com.baidu.searchbox.download.COMPLETE".equals(intent.getAction())) {
            NovelBookShelfTab.callReloadAllDataInternal(tab);
        }
    }
}
