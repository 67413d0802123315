/*
 * Reports the outcome of a cloud shelf sync back to the web page through NovelStatUtils. On
 * failure it replies with a JSON built from code 1001. On success it first merges any returned
 * books into the shelf through BookShelfHelper, which also applies deletes, and then replies with
 * code 0. The success reply is sent even when the section is null or holds no books.
 */
package app.novel.ui2;

import io.NovelLog;
import novel.util2.ApiCallback;
import app.rewardvideo.NovelStatUtils;
import ad.model.FeedSection;
import app.result.ResultWrapper;
import app.novel.shelf.BookShelfHelper;
import app.webbridge.AdCallback;

import org.json.JSONObject;

public class CloudSyncCallback implements ApiCallback {
    public final AdCallback pageTask;
    public final ResultWrapper responseCallback;

    public CloudSyncCallback(NovelJsBridge2 novelJsBridge2, AdCallback redirectTask, ResultWrapper responseCallback) {
        this.pageTask = redirectTask;
        this.responseCallback = responseCallback;
    }

    @Override // novel.util2.ApiCallback
    public void onFailure() {
        JSONObject result = NovelStatUtils.buildEmptyJson(1001);
        NovelStatUtils.buildReaderJsonWithExtra(this.pageTask, this.responseCallback, result);
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object t) {
        FeedSection feedSection = (FeedSection) t;
        // Casting null gives null, so a null result skips the sync and only sends the code 0
        // reply.
        if (feedSection != null && feedSection.books != null && feedSection.books.size() > 0) {
            NovelLog.info("NovelCloudSync", "onSuccess" + feedSection.toString());
            if (feedSection.books != null && !feedSection.books.isEmpty()) {
                BookShelfHelper.syncBookShelfWithDeletes(feedSection.books);
            }
        }
        JSONObject result = NovelStatUtils.buildEmptyJson(0);
        NovelStatUtils.buildReaderJsonWithExtra(this.pageTask, this.responseCallback, result);
    }
}
