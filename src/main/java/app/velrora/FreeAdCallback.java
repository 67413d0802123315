/*
 * Handles the result of the free-ad purchase request that VelroRaManager.requestFreeAd sends. A
 * null result is reported to the PayCallback as error 0, and a status of "-1" as error -1. Any
 * other status empties the repository's caches, hides and clears banner ads, requests fresh
 * free-time state, clears the tracked ad history and posts a tab sync event, then calls the
 * listener's onSuccess. A failed request is reported as error 0. The listener may be null; in that
 * case the success work still happens but nothing is reported.
 */
package app.velrora;

import java.util.AbstractCollection;

import ad.model.BuyResult;
import app.hypertext.AdStateTracker;
import app.reading.progress.ReaderManager;
import app.rewardvideo.NovelStatUtils;
import bookshelf.handlers.TabSyncEvent;
import telrevo.TelreVoHelper;
import novel.util2.ApiCallback;

public class FreeAdCallback implements ApiCallback {
    public final VelroRaManager manager;
    public final PayCallback listener;

    public FreeAdCallback(VelroRaManager manager, PayCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        BuyResult buyResult = (BuyResult) result;
        if (buyResult == null) {
            if (listener == null) {
                return;
            }
            listener.onError(0);
            return;
        }

        // Any status other than "-1" counts as success. All cached ads, banners and tracked ad state
        // are cleared before the listener hears of it.
        if (!"-1".equals(buyResult.status)) {
            VelroRaRepository.INSTANCE.clearAll();
            ReaderReportUtils.hideBraveLia();
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("clear_banner_ad", "");
            VelroRaManager.reloadBanner(manager);
            // The history collection may be null, so it is cleared only when present.
            AbstractCollection items = AdStateTracker.instance.mHistory;
            if (items != null) {
                items.clear();
            }
            AdStateTracker.instance.removeForVip();
            NovelStatUtils.postEvent(new TabSyncEvent(2));
            if (listener != null) {
                listener.onSuccess();
                return;
            }
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onError(-1);
    }

    @Override
    public void onFailure() {
        PayCallback payCallback = listener;
        if (payCallback != null) {
            payCallback.onError(0);
        }
    }
}
