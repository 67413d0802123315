/*
 * Follows slot2's ad through its introduce page. The ad taken from the show intent is handed to
 * PageRouter.startPage from a plain activity, and the intent that activity started opens
 * SpeechVoiceSloganIntroduceActivity. After the volume dialog is confirmed, the clock moves on in
 * two steps. The countdown and timeline texts are checked at 3.5 s, and the landing page must be
 * started by 6.5 s.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.voice.ui.PageRouter;
import server.VoiceAdServer;
import start.Start;

/**
 * The ad's introduce page asks to raise a low volume, plays its audio with a countdown and its
 * timeline's texts, then opens the landing page (for this multi-reward ad, its landing page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroducePageTest {

    @Test
    public void theIntroductionCountsDownAndLeadsToTheLandingPage() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        SingleAdDetailResult ad = VoiceAdRun.show("slot2").getParcelableExtra("data");
        // Registers the ad's audio with ShadowMediaPlayer as 6000 ms long with no preparation
        // delay, so the countdown has a known length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.advertVoiceIntroduce.audio), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The bare activity only serves as the caller; its next started intent is the one for the
        // introduce page.
        Activity slogan = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.startPage(slogan, ad, null, null, null, 1);
        Intent intent = shadowOf(slogan).getNextStartedActivity();
        SpeechVoiceSloganIntroduceActivity page = Robolectric.buildActivity(SpeechVoiceSloganIntroduceActivity.class, intent).setup().get();

        // The volume is low: the page asks to raise it first.
        ((ErrorDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // At 3.5 s into the 6000 ms audio, the page must read 2 seconds to go and show the
        // timeline's text for that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("2 seconds to go, listen on\n") && screen.contains("Unlock one with your phone\n"));
        // Three more seconds, 6.5 s in all, passes the audio's end. By then the page must have
        // started the landing activity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SpeechVoiceMultipleRewardLandingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        server.stop();
    }
}
