/*
 * Relays the result of a free-end-time request to a FreeInfoCallback. On failure it unpauses
 * NovelActTaskManager, calls parseAct(null) and passes null on. On success with a non-null
 * FreeStatus it passes the status on; a null status reaches no callback at all.
 */
package app.shelf.menu;

import app.novel.catalog.NovelUtility;
import app.novel.ui2.Logger;
import app.reader.overlay.NovelActTaskManager;
import novel.util2.ApiCallback;

public class EndTimeCallback implements ApiCallback {
    public final FreeInfoCallback callback;
    public final long requestTime;
    public final FennoVexManager owner;

    public EndTimeCallback(final FennoVexManager owner, final FreeInfoCallback callback, final long requestTime) {
        this.owner = owner;
        this.callback = callback;
        this.requestTime = requestTime;
    }

    @Override
    public void onFail() {
        NovelActTaskManager.getInstance().setPaused(false);
        NovelActTaskManager.getInstance().parseAct(null);
        this.callback.onFreeInfo(null);
        Logger.log(FennoVexManager.TAG, "fetchNovelFreeEndTime():onFail()");
    }

    @Override
    public void onSuccess(Object result) {
        FreeStatus status = (FreeStatus) result;
        if (status != null) {
            this.callback.onFreeInfo(status);
            Logger.log(FennoVexManager.getTag(), "fetchNovelFreeEndTime():onSuccess()");
            if (status.isFreeForNow) {
                long freeEndTime = NovelUtility.parseLongOrDefault(status.freeEndTime);
                // Parsed end time is scaled by 1000 before saving under requestTime; e.g. "1700"
                // becomes 1700000.
                owner.saveTempFreeTime(requestTime, freeEndTime * 1000);
            }
        }
    }
}
