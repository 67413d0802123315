/*
 * Handles a VIP info request result. A failure posts a NetworkErrorRunnable. A success casts the
 * result to VipInfo and posts a RefreshRunnable, which triggers the free download when the info is
 * non-null.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;
import app.reader.download.buy.VipInfo;

public class RefreshCallback implements ApiCallback {

    public final NovelDownloadListActivity activity;

    public RefreshCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new NetworkErrorRunnable(this));
    }

    @Override
    public void onSuccess(final Object result) {
        VipInfo vipInfo = (VipInfo) result;
        NovelStatUtils.postToExecutor(new RefreshRunnable(this, vipInfo));
    }
}
