/*
 * Routes reader menu actions by numeric code. Code 9 reloads book data when needed and refreshes
 * the comment cache. Code 4 starts an offline download after click-throttle, network and
 * single-download checks. Code 5 opens the novel page for a book whose free flag is "0". Any other
 * code returns false, and code -1 returns the rapid-click result instead.
 */
package app.novel.ui2;

import io.NovelLog;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.novel.catalog.NovelUtility;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.shelf3.ReaderCommentMenu;
import app.reading.progress.ReadProgress;
import app.config4.ClickThrottle;
import app.rewardvideo.NovelStatUtils;
import comment.CommentCache;
import novel.util.NovelUtil;
import novel.voice.ReaderState;
import text.StringUtils;

public class DownloadMenuHandler {

    public final ReaderCommentMenu helper;

    public DownloadMenuHandler(ReaderCommentMenu helper) {
        this.helper = helper;
    }

    public boolean handleOfflineAction(int action, Context context, ReadProgress progress) {
        if (action != -1) {
            if (action == 9) {
                // Book data is loaded only when the reader state reports a different book; the
                // cache update runs either way.
                if (!ReaderState.getInstance().isSameBook()) {
                    NovelUtility.loadBookData(progress.positionId);
                }
                CommentCache.update(progress, true);
                return true;
            }
            if (action == 4) {
                if (ClickThrottle.isThrottled(500)) {
                    return false;
                }
                long now = System.currentTimeMillis();
                // A second debounce against the shared last click time. With a last click at 1000
                // ms and now at 1300 ms, the gap of 300 lies inside (0, 500), so the click is
                // dropped. The time is stored only for clicks that pass.
                boolean debounce = now - ClickThrottle.lastClickTime > 0 && now - ClickThrottle.lastClickTime < 500;
                if (debounce) {
                    return false;
                }
                ClickThrottle.lastClickTime = now;
                if (!NovelStatUtils.isNetworkAvailable(ReaderCommentMenu.appContext)) {
                    NovelUtil.showMiddleToast(ReaderCommentMenu.appContext.getResources().getString(R.string.novel_net_error));
                    return false;
                }
                // Only one book downloads at a time. If a non-empty id of another book is
                // downloading, differing case-insensitively from this book, a toast is shown and
                // nothing starts.
                if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) && !TextUtils.isEmpty(progress.positionId) && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(progress.positionId)) {
                    NovelUtil.showMiddleToast(ReaderCommentMenu.appContext.getResources().getString(R.string.novel_downloading_toast_string));
                    return false;
                }
                NovelLog.print(StringUtils.newBuilder("dev offline click = ").append(System.currentTimeMillis()).toString());
                NovelDownloadListActivity.startLoginForDownload(context, progress.positionId, "reader_setting");
                return true;
            }
            if (action == 5 && TextUtils.equals(progress.free, "0")) {
                ReaderCommentMenu.dispatchOpenNovelPage(helper, context, progress);
                return true;
            }
            return false;
        }
        if (ClickThrottle.isRapidClick()) {
            return true;
        }
        return false;
    }
}
