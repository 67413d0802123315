/*
 * Applies a FreeStatus to reader state. With null info it looks up a temporary free time saved for
 * this endTime key and shows the temporary-free toast when one exists. Otherwise it stores the ad
 * and VIP data on the shared default ReaderState. It then picks one free mode in the order
 * membership, seven-day free, book free, none, setting owner's common params and showing the
 * matching toast. A guest countdown may follow, and VIP changes are pushed to the reader engine
 * last.
 */
package app.shelf.menu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.ReaderState;
import app.novel.download2.NovelDownloadDataManager;
import app.velrora.VelroRaRepository;
import app.velrora.ReaderReportUtils;
import app.reader.overlay.TaskCountdown;
import app.reading.progress.ReaderManager;
import telrevo.TelreVoHelper;

public class FreeStatusCallback implements FreeInfoCallback {
    /**
     * Used both as the key for temporary free time and as the id given to setDownloadState.
     */
    public final long endTime;
    public final Context context;
    public final FennoVexManager owner;
    public final boolean showFree;

    public FreeStatusCallback(final FennoVexManager owner, final long endTime, final Context context, final boolean showFree) {
        this.owner = owner;
        this.endTime = endTime;
        this.context = context;
        this.showFree = showFree;
    }

    @Override
    public void onFreeInfo(FreeStatus info) {
        if (info == null) {
            // Only a positive saved time leads to the toast; zero or less returns with nothing
            // changed.
            long tempEndTime = owner.getTempFreeTime(this.endTime);
            if (tempEndTime > 0) {
                owner.setCommonParams("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.rewardShown = true;
                FennoVexManager.showTempFreeToastFor(owner, this.context, tempEndTime, showFree);
                return;
            }
            return;
        }
        NovelCoreReaderManagerCallbackImpl.rewardShown = info.isFreeForNow;
        // DEFAULT_STATE is a static instance, so these writes are seen by every other reader of
        // it.
        ReaderState state = MembershipUtils.DEFAULT_STATE;
        state.setChapter(info.noAdAuth);
        state.vipInfo = info.vip;
        VipInfo vip = info.vip;
        if (vip != null && vip.isVip) {
            VelroRaRepository.INSTANCE.clearAll();
        }
        FennoVexManager.setTempFreeInfo(owner, this.endTime, info.giftRewardSchema);
        MembershipInfo memInfo = info.membership;
        if (memInfo != null) {
            String toast = memInfo.toast;
            String txtPrefix = memInfo.txtPrefix;
            long endTime = memInfo.endTime;
            // Compared in seconds; a missing end_time parsed as 0 is never in the future, so no
            // param is set.
            if (endTime > System.currentTimeMillis() / 1000) {
                // Value joins prefix and end time with a colon, e.g. prefix "Free" and 1700 give
                // "Free:1700".
                owner.setCommonParams("membership", txtPrefix + ":" + endTime);
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("7daysfree", null);
            }
            if (!TextUtils.isEmpty(toast)) {
                FennoVexManager.showCenterPopupFor(owner, this.context, toast, showFree);
            }
        } else if (info.in7DaysFree) {
            String txtPrefix2 = info.sevenDaysTxtPrefix;
            long endTime2 = info.sevenDaysEndTime;
            if (endTime2 > System.currentTimeMillis() / 1000) {
                owner.setCommonParams("7daysfree", txtPrefix2 + ":" + endTime2);
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("7daysfree", null);
            }
            FennoVexManager.showToastIfAllowed(owner, this.context, info.sevenDaysToast, showFree);
        } else if (info.isFreeForNow) {
            owner.setCommonParams("bookfree", "");
            long freeTime = NovelUtility.parseLongOrDefault(info.freeEndTime);
            FennoVexManager.showTempFreeToastFor(owner, this.context, freeTime * 1000, showFree);
        } else {
            owner.setCommonParams("", "");
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("7daysfree", null);
        }
        if (info.isGot) {
            // Converts the guest end time to milliseconds on info itself, the same object the
            // countdown holder keeps.
            info.guestEndTime *= 1000;
            long remainMs = info.guestEndTime - System.currentTimeMillis();
            // No guide or countdown is shown once time has run out or any text the guide needs is
            // empty; the VIP update below still runs.
            if (remainMs > 0 && !TextUtils.isEmpty(info.guestTitle) && !TextUtils.isEmpty(info.guestImgUrl) && !TextUtils.isEmpty(info.guestDesc) && !TextUtils.isEmpty(info.guestButtonDoc)) {
                if (owner.shouldShowLoginGuide(remainMs)) {
                    owner.onRecommendChanged(this.context, info, remainMs);
                }
                // Checkpoints at 1 to 23 hours for the countdown.
                long[] delayTime = new long[23];
                // Fills from the end, giving delayTime[0] = 3600000 (1 h) up to delayTime[22] =
                // 82800000 (23 h).
                for (int i = delayTime.length - 1; i >= 0; i--) {
                    delayTime[i] = (i + 1) * 3600000L;
                }
                // Only one countdown runs at a time; while one is running this info is not handed
                // to it.
                if (!TaskCountdown.running) {
                    TaskCountdown countdown = TaskCountdown.getInstance(remainMs, delayTime);
                    countdown.holder = new FreeInfoHolder(this, info);
                    countdown.scheduleNext();
                }
            }
        }
        VipInfo vip2 = info.vip;
        if (vip2 != null) {
            // A VIP refreshes the engine's VIP menu and returns; a non-VIP turns the download
            // state off for the endTime id.
            if (vip2.isVip) {
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("update_vip_menu", null);
                ReaderReportUtils.hideBraveLia();
                return;
            }
            NovelDownloadDataManager.setDownloadState(false, "" + this.endTime);
        }
    }
}
