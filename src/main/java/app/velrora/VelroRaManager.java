/*
 * Singleton that sends the free-ad purchase request and the free-time status request for the
 * current book. requestFreeAd runs a BuyChapterTask and lets FreeAdCallback apply the result.
 * checkAndLoadPage runs a FreeTimeRequest whose RewardDisplayCallback updates the membership
 * state. openPayPage stores a ChainHolder in pendingAd and opens NovelPayActivity; settlePending
 * later sends the free-ad request for that holder and empties the slot. When a task does not
 * start, an optional callback receives error 0.
 */
package app.velrora;

import com.baidu.searchbox.story.NovelPayActivity;

import app.account.login.LaunchType;
import app.account.login.LoginType;
import app.action.ActionCode;
import app.action.ShareLink;
import app.novel.catalog.NovelUtility;
import tasks.BuyChapterTask;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FreeTimeRequest;
import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;
import novel.util2.ApiTask;

public final class VelroRaManager {
    public static VelroRaManager instance = new VelroRaManager();
    /**
     * Set by openPayPage and consumed once by settlePending; null means nothing is pending.
     */
    public ChainHolder pendingAd;

    public static void showToastOf(VelroRaManager manager, int resId) {
        manager.showBuyToast(resId);
    }

    public static void requestAdFor(VelroRaManager manager, PayCallback callback) {
        manager.requestFreeAd(callback);
    }

    public static void openPayPage(VelroRaManager manager, ChainHolder holder) {
        manager.pendingAd = holder;
        NovelPayActivity.start(TelreVoHelper.getAppContext());
    }

    public static void reloadBanner(VelroRaManager manager) {
        manager.checkAndLoadPage(null);
    }

    public void settlePending() {
        ChainHolder pending = pendingAd;
        if (pending == null) {
            return;
        }

        // The request goes through the manager held by the pending holder's pay callback, which
        // need not be this instance.
        requestAdFor(pending.payCallback.manager, new PendingPayCallback(pending));

        // Cleared after the request is sent, so a second settlePending call does nothing until
        // openPayPage stores a new holder.
        pendingAd = null;
    }

    public final void showBuyToast(int resId) {
        NovelToast.makeText(TelreVoHelper.getAppContext(), resId).show(false);
    }

    public final void checkAndLoadPage(ErrorCallback callback) {
        String bookId = "" + NovelUtility.getCurrentBookId();
        ApiTask task = new FreeTimeRequest(bookId);
        task.callback = new RewardDisplayCallback(this);
        // execute returning false means the task did not start; error 0 then goes to the callback,
        // if one was given.
        if (!task.execute() && callback != null) {
            callback.onError(0);
        }
    }

    public void loadFreeAdReward(PayCallback callback) {
        PayCallback delegate = new BuyCallback(this, callback);
        requestFreeAd(delegate);
    }

    public void showAdEntry(ResultCallback callback) {
        new ActionCode();
        new ActionCode();
        TelreVoHelper.getAppContext();
        new ShareLink(LoginType.LOGIN.key,
                LaunchType.NATIVE.key,
                "freead");
        NovelStatUtils.postToExecutor(new BooleanResultTask(this, callback));
    }

    public final void requestFreeAd(PayCallback callback) {
        BuyChapterTask request = new BuyChapterTask(NovelUtility.getCurrentBookId(), "", "reader", "", "", -1, 5);
        ApiTask task = request;
        task.callback = new FreeAdCallback(this, callback);
        if (!task.execute() && callback != null) {
            callback.onError(0);
        }
    }

    public void showAdEntryWithDelay(ResultCallback callback) {
        new ActionCode();
        new ActionCode();
        TelreVoHelper.getAppContext();
        new ShareLink(LoginType.LOGIN.key,
                LaunchType.NATIVE.key,
                "freead");
        BooleanResultTask task = new BooleanResultTask(this, callback);
        NovelStatUtils.postToExecutor(task);
    }
}
