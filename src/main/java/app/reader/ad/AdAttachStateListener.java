/*
 * Ties one ad root view's bus subscriptions and impression reporting to its window attachment. On
 * attach it reports a page view if due, subscribes the processor to theme changes, the reward-exit
 * event and the reward-incomplete event, and reapplies the current night-mode colours. On detach
 * it unregisters the same three bus keys. The reward data given to the constructor is passed
 * through to the processor's reward-exit handler.
 */
package app.reader.ad;

import android.view.View;

import app.bus.BusHolder;
import app.config4.ClickThrottle;
import app.reader.download.buy.AdClickInfo;
import novel.sdk.ad.base.stat.type.AdPageType;
import app.rewardvideo.NovelStatUtils;
import app.runtime.NightModeHelper;
import adtrack.AdTrackUtils;

public class AdAttachStateListener implements View.OnAttachStateChangeListener {

    public final ReaderAdViewProcessor processor;
    /**
     * Reward settings for the reward-exit handler; may be null, in which case that handler only
     * hides the entrance and grants nothing.
     */
    public final AdClickInfo rewardData;


    public AdAttachStateListener(ReaderAdViewProcessor processor, AdClickInfo rewardData) {
        this.processor = processor;
        this.rewardData = rewardData;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.triggerReportPv(processor);

        ReaderAdViewProcessor.registerTheme(processor);

        ReaderAdViewProcessor.bindRewardTask(processor, rewardData);

        processor.onNightModeChanged(NightModeHelper.isReady());

        ReaderAdViewProcessor.bindRewardIncomplete(processor);

        // Entrance tracking and the show statistic are sent only when the processor is not
        // blocked; the next line reads getAdWrapper(processor).mainPost, so the wrapper and its
        // mainPost must be set by then.
        if (!ReaderAdViewProcessor.isAdBlocked(processor)) {
            AdTrackUtils.track(AdPageType.ENTRANCE,
                    ReaderAdViewProcessor.getAdWrapper(processor).mainPost.topicId);

            NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show",
                    "afd", "1086", "addetailurl", null, "encourage");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // These keys match what the attach path registered: the theme tag, the processor itself
        // for the reward-exit event, and eventKey for the reward-incomplete event.
        BusHolder.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusHolder.getInstance().unregister(processor);
        BusHolder.getInstance().unregister(ReaderAdViewProcessor.eventKey);
    }
}
