/*
 * Checks the reward video page: when its video plays to the end, the page closes and stores the
 * reward registered earlier. A click info with type "time" and value "60" is registered through
 * ReaderAdViewProcessor. An ad item is then passed in the intent, together with a matching source
 * code. The test ends the video by firing the player's completion listener through its shadow. The
 * reward is then read back from the default shared preferences.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ad.model2.AdItem;
import app.reader.ad.ReaderAdViewProcessor;
import app.reader.download.buy.AdClickInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VelroRaJiliVideoActivityTest {

    @Test
    public void videoWatchedToItsEndGrantsTheReadersTimeReward() throws Exception {
        // The reward must be registered before the page opens; the completion handler uses it to
        // decide what to grant.
        new ReaderAdViewProcessor().registerRewardClickListener(
                new AdClickInfo(new JSONObject("{\"type\":\"time\",\"value\":\"60\"}")));
        AdItem ad = new AdItem();
        // The ad type 2000 is the same value as the "source_invoke_encourage_video" extra below.
        ad.adType = 2000;
        ad.title = "Reward";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelroRaJiliVideoActivity.class)
                .putExtra("no_ad_invoke_encourage_video_data_info", ad)
                .putExtra("source_invoke_encourage_video", 2000);
        VelroRaJiliVideoActivity activity =
                Robolectric.buildActivity(VelroRaJiliVideoActivity.class, intent).setup().get();

        // Firing the completion listener plays the video to its end without real playback.
        shadowOf(activity.videoView.player.getPlayer()).invokeCompletionListener();
        // Idling runs the work the completion posted, where the page stores the reward and
        // finishes.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("time", prefs.getString("SP_REWARD_TYPE", ""));
        // The "60" of the click info is stored multiplied by 1000, so 60 becomes 60000 as a long.
        assertEquals(60000L, prefs.getLong("SP_REWARD_FREE_VALUE", 0));
    }
}
