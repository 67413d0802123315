/*
 * Result callback that opens the reward task and finishes the guide activity held in its
 * GuideParams.
 */
package app.dorrinor;

import app.novel.catalog.NovelUtils;
import app.velrora.ResultCallback;

public class GuideResultListener implements ResultCallback {
    /**
     * 引导参数
     */
    public final GuideParams host;

    /**
     * 结果回调监听
     * 
     * @param host 引导参数
     */
    public GuideResultListener(GuideParams host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (!isSuccess) {
            this.host.activity.finish();
        }
        // This runs whatever the result, and so does the finish() that follows.
        NovelUtils.openRewardTask();
        this.host.activity.finish();
    }
}
