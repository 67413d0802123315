/*
 * Receives the result of an ad data request for one processor. A null or unsuccessful response is
 * logged, marks DrawPairTask failed and sets report show state 3 without posting anything, while a
 * success posts a ShowBannerRunnable carrying the response. A request failure does the same
 * failure marking and also posts a HideBannerRunnable.
 */
package app.reader.ad;

import app.novel.ui2.Logger;
import app.velrora.ReaderReportUtils;
import app.rewardvideo.NovelStatUtils;
import ad.model.AdResponse;
import novel.util2.ApiCallback;

public class AdDataCallback implements ApiCallback {
    public final ReaderAdViewProcessor processor;

    public AdDataCallback(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onDataLoaded(Object object) {
        AdResponse resp = (AdResponse) object;

        if (resp == null || !resp.isSuccess()) {
            DrawPairTask.onFailed();
            Logger.log("adinside", "！！parse ad data fail， hide ad");
            ReaderReportUtils.updateAdShowState(3);
            return;
        }

        NovelStatUtils.postToExecutor(new ShowBannerRunnable(this, resp));
    }

    @Override
    public void onDataFail() {
        DrawPairTask.onFailed();
        // 更新广告状态为失败
        Logger.log("adinside", "！！obtain ad data fail， hide ad");
        ReaderReportUtils.updateAdShowState(3);

        NovelStatUtils.postToExecutor(new HideBannerRunnable(this));
    }
}
