/*
 * Attach listener that makeAdView adds when it first builds the view. On attach it reports the
 * page view, subscribes to theme and reward-incomplete events and reapplies night-mode colours, as
 * AdAttachStateListener does. Unlike that class, it builds its own time reward from preferences
 * and sends no entrance tracking. On detach it unregisters the same three bus keys.
 */
package app.reader.ad;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.bus.BusHolder;
import app.reader.download.buy.AdClickInfo;
import app.runtime.NightModeHelper;
import telrevo.TelreVoHelper;

public class RewardAttachStateListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor processor;

    public RewardAttachStateListener(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.triggerReportPv(processor);

        ReaderAdViewProcessor.registerTheme(processor);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        if (sp != null) {
            // Stored in minutes, 15 if unset, and turned into seconds here;
            // registerRewardClickListener then multiplies by 1000, so 15 becomes "900" and a
            // 900000 reward.
            int readFreeAdSaveTime = sp.getInt("reward_video_free_ad_time", 15);
            AdClickInfo data = new AdClickInfo();
            data.type = "time";
            data.value = readFreeAdSaveTime * 60 + "";
            ReaderAdViewProcessor.bindRewardTask(processor, data);
        }

        processor.onNightModeChanged(NightModeHelper.isReady());

        ReaderAdViewProcessor.bindRewardIncomplete(processor);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        BusHolder.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusHolder.getInstance().unregister(processor);
        BusHolder.getInstance().unregister(ReaderAdViewProcessor.eventKey);
    }
}
