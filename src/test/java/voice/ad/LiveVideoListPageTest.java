/*
 * Checks the live-video list page of the voice ad SDK. Two tests start the SDK against a
 * VoiceAdServer and open the page from the intent VoiceAdRun.show returns for slot6; the third
 * opens it with an empty intent. firstLive reads the view bound at position 0 of the page's
 * RecyclerView and returns null until that holder exists, so the tests poll it with
 * VoiceAdRun.await. Before the page is built, the Choreographer is paused and every media source
 * reports a fixed 30-second length.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.VideoLiveAdapter;
import com.meltara.speech.live.AdPageBase;
import com.meltara.speech.live.LiveVideoView;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import server.VoiceAdServer;
import start.Start;

/**
 * A live ad that can change lives shows each live as a page of its list: the first plays, shows its
 * chat and ad, and is rewarded once the server agrees it was watched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoListPageTest {

    @Test
    public void theFirstLivePlaysShowsItsChatAndIsRewarded() throws Exception {
        ShadowChoreographer.setPaused(true);
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        // Any video source reports a 30000 ms length, so the live's player can prepare without a
        // real stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent show = VoiceAdRun.show("slot6");
        // slot6's ad routes to the V2 live page; the same intent then builds that page.
        assertEquals(SpeechVoiceLiveVideoV2Activity.class.getName(), show.getComponent().getClassName());
        SpeechVoiceLiveVideoV2Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoV2Activity.class, show).setup().get();

        // Waits until the first live is bound and its comment list holds exactly one entry, the
        // chat line checked below.
        VoiceAdRun.await(() -> firstLive(page) != null && firstLive(page).commentAdapter.data.size() == 1);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Farm Fresh\n1人观看\n"));
        assertTrue(screen, screen.contains("cal：Morning, farmer!\n"));
        assertTrue(screen, screen.contains("Farm Fresh\nEggs from the farm to your door\nOrder eggs\n"));

        // A real 1100 ms sleep rather than a looper advance; the test then waits for the first
        // heard entry before stopping the server.
        Thread.sleep(1100);
        VoiceAdRun.await(() -> !VoiceAdRun.heard.isEmpty());
        server.stop();
        // The first heard entry names the reward, slot6's ad and the amount 5.0.
        assertEquals("reward voice-slot6-1 5.0", VoiceAdRun.heard.get(0));
    }

    @Test
    public void aPageStartedWithoutItsAdOpensWithNoLive() {
        // An intent with no extras carries no ad, so the page must still set up and leave its live
        // list empty.
        SpeechVoiceLiveVideoV2Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoV2Activity.class, new Intent()).setup().get();
        assertTrue(page.lives.isEmpty());
    }

    @Test
    public void aClosedLivePageNoLongerListensToItsDownload() throws Exception {
        ShadowChoreographer.setPaused(true);
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<SpeechVoiceLiveVideoV2Activity> controller =
                Robolectric.buildActivity(SpeechVoiceLiveVideoV2Activity.class, VoiceAdRun.show("slot6")).setup();
        VoiceAdRun.await(() -> firstLive(controller.get()) != null);
        AdPageBase live = (AdPageBase) firstLive(controller.get());
        // The live page is registered exactly once as a callback of its own download task.
        assertEquals(1, Collections.frequency(live.downloadTask.callbacks, live));

        // Destroying the activity must remove that registration; the check reads the same task's
        // callback list afterwards.
        controller.pause().stop().destroy();
        server.stop();
        assertEquals(0, Collections.frequency(live.downloadTask.callbacks, live));
    }

    private static LiveVideoView firstLive(SpeechVoiceLiveVideoV2Activity page) {
        // findViewHolderForAdapterPosition returns null while position 0 is not laid out, and
        // firstLive passes that null on.
        RecyclerView.ViewHolder holder = page.liveList.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((VideoLiveAdapter.VideoLiveViewHolder) holder).view;
    }
}
