/*
 * Applies the colour profile named by a SpeakerSwitchAction's speaker string, then brings the
 * views that depend on it into line. It sets the profile on the action's controller and updates
 * the turn mode and the last-page store's night flags by whether the speaker equals "defaultDark".
 * It then re-shows or hides the banner and inline ads, schedules ad and thanks-tail redraws, hands
 * a ShutdownTask to TaskDispatcher and posts an AdRefreshTask to the main looper. Last, it
 * recolours the navigation bar and refreshes the reader view.
 */
package app.reader.render;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ads.AdRedrawTask;
import ads.AdRefreshTask;
import ads.BannerManager;
import ads.BraveLia;
import ads.InlineAd;
import io.NovelLog;
import io.ThanksTailManager;
import app.novel.reader.ReaderHelper;
import store.LastPageStore;
import app.reading.progress.ReaderManager;
import app.runtime.NightModeHelper;
import app.task.TaskDispatcher;

public class ReaderThemeUpdateTask implements Runnable {
    public final SpeakerSwitchAction host;

    public ReaderThemeUpdateTask(SpeakerSwitchAction action) {
        this.host = action;
    }

    @Override
    public void run() {
        this.host.host.setColorProfile(this.host.speaker);
        SpeakerSwitchAction action = this.host;
        ReaderManager manager =
                ReaderManager.getInstance(action.host.appContext);
        // The turn mode changes only when flipMode is nonzero; then "defaultDark" picks mode 1 and
        // any other speaker picks mode 2.
        if (manager.flipMode != 0) {
            int i = "defaultDark".equals(action.speaker) ? 1 : 2;
            manager.setTurnMode(i);
        }
        LastPageStore pageStore = ReaderManager.getInstance(
                        this.host.host.appContext)
                .launcher;
        if (pageStore != null) {
            pageStore.updateNightMode("defaultDark".equals(this.host.speaker), false);
            pageStore.setNightModeFlag("defaultDark".equals(this.host.speaker));
        }
        // A banner that can show is bound, shown and given a scheduled hide. A banner that cannot
        // show only gets scheduleHide, and only on the branch below where the inline ad's state3
        // is 0.
        if (BannerManager.getInstance().canShowBanner()) {
            BannerManager.getInstance().bindView();
            NovelLog.debug("adinside", "updateReaderTheme = showAdView()");
            BannerManager.getInstance().showBannerOnUi();
            BannerManager.getInstance().scheduleHide();
        }
        if (InlineAd.getInstance().state3 != 0) {
            InlineAd.getInstance().resetAd(false);
        } else {
            if (!BannerManager.getInstance().canShowBanner()) {
                BannerManager.getInstance().scheduleHide();
            }
            InlineAd inlineAd = InlineAd.getInstance();
            // The inline ad redraw is posted on the ad's own view with a 500 delay, so it is
            // skipped while adView is null.
            if (inlineAd.adView != null) {
                inlineAd.adView.postDelayed(new AdRedrawTask(inlineAd), 500);
            }
        }
        BraveLia.getInstance().scheduleRedraw(500);
        ThanksTailManager.getInstance().applyNightMode(
                "defaultDark".equals(this.host.speaker));
        ThanksTailManager.getInstance().scheduleRender(0);
        TaskDispatcher.execute(new ShutdownTask(
                this.host));
        new Handler(Looper.getMainLooper()).post(new AdRefreshTask());
        Activity activity = ReaderHelper.getFbReader();
        if (activity != null) {
            // The navigation bar gets the first of the two fixed colour ints when
            // NightModeHelper.isReady() is true, and the second otherwise.
            activity
                    .getWindow()
                    .setNavigationBarColor(
                            NightModeHelper.isReady() ? -16777216 : -1);
        }
        this.host.host.refreshReaderView();
    }
}
