/*
 * Receives half-buy info for one chapter index. A failure shows a network error toast directly,
 * without posting it. A success casts the result to BeanInfo and posts a ResultApplyRunnable that
 * reads this callback's activity and index.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.model.BeanInfo;
import app.rewardvideo.NovelStatUtils;
import novel.util2.ApiCallback;
import app.ui.toast.NovelToast;

/**
 * 半价购买信息回调：回填到 PayPreviewView 展示。
 */
public class ResultCallback implements ApiCallback {

    public final NovelDownloadListActivity activity;
    public final int index;

    public ResultCallback(NovelDownloadListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure() {
        NovelToast.makeText(activity, "网络异常，请稍后再试").show();
    }

    @Override
    public void onSuccess(final Object result) {
        BeanInfo beanInfo = (BeanInfo) result;
        NovelStatUtils.postToExecutor(new ResultApplyRunnable(this, beanInfo));
    }
}
