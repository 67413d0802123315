/*
 * Receives the VIP info result for the download list. A failure posts a network error toast. A
 * success casts the result to VipInfo and posts a ResultUpdateRunnable that carries this callback,
 * and that runnable reads its activity and list fields.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;
import app.reader.download.buy.VipInfo;

/**
 * VIP 信息回调：根据结果更新下载按钮与会员状态。
 */
public class DownloadCallback implements ApiCallback {

    public final NovelDownloadListActivity activity;
    public final ArrayList list;

    public DownloadCallback(NovelDownloadListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onFailure() {
        NovelStatUtils.postToExecutor(new NetworkErrorToast(this));
    }

    @Override
    public void onSuccess(final Object result) {
        VipInfo vipInfo = (VipInfo) result;
        NovelStatUtils.postToExecutor(new ResultUpdateRunnable(this, vipInfo));
    }
}
