/*
 * Receives the result of an ad data request for one BraveLiaHost and hands the follow-up to
 * NovelStatUtils.postToExecutor. A null or unsuccessful response, or a failure, queues a task that
 * hides the host's root view; a usable response queues ShowAdTask.
 */
package bravelia;

import ad.model.AdResponse;
import novel.util2.ApiCallback;
import app.rewardvideo.NovelStatUtils;
import app.novel.ui2.Logger;

public class AdDataCallback implements ApiCallback{
     public final BraveLiaHost host;

    public  AdDataCallback(BraveLiaHost braveLiaHost) {
        this.host = braveLiaHost;
    }

    @Override
    public void onSuccess(Object response) {
        AdResponse adData = (AdResponse) response;
        if (adData == null || !adData.isSuccess()) {
            Logger.log("braveLia", "\uff01\uff01obtain ad data fail\uff0c hide ad 2");
            NovelStatUtils.postToExecutor(new HideAdViewOnEmpty(this));
            return;
        }
        NovelStatUtils.postToExecutor(new ShowAdTask(this, adData));
    }

    @Override
    public void onFail() {
        Logger.log("braveLia", "\uff01\uff01obtain ad data fail\uff0c hide ad 1");
        NovelStatUtils.postToExecutor(new HideAdViewOnFail(this));
    }
}
