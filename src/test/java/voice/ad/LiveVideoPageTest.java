/*
 * Opens slot4's live ad page and checks its chat, its reward and sending a comment. Every media
 * source is given a 30000 ms duration so the live keeps playing. The test waits in turn for the
 * server's two chat lines, the reward heard by VoiceAdRun, and the third chat line after a comment
 * is sent.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.VoiceAdServer;
import start.Start;

/**
 * A live ad's page plays the live, shows its chat and counts the watching down to the reward; a
 * comment sent joins the chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoPageTest {

    @Test
    public void theLiveShowsItsChatRewardsTheWatchingAndTakesAComment() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        // The provider answers for any data source, whatever URL the live uses.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent show = VoiceAdRun.show("slot4");
        // The show intent must name the style-1 live activity, which is then built from that same
        // intent.
        assertEquals(SpeechVoiceLiveVideoStyle1Activity.class.getName(), show.getComponent().getClassName());
        SpeechVoiceLiveVideoStyle1Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoStyle1Activity.class, show).setup().get();

        VoiceAdRun.await(() -> page.commentAdapter.data.size() == 2);
        String screen = Start.show(page, 0);
        // The viewer count reads 2人观看 here and 3人观看 once the comment has been sent.
        assertTrue(screen, screen.contains("Morning Market\n2人观看\n"));
        assertTrue(screen, screen.contains("amy：Good morning, market!\nben：Those apples look great\n"));
        assertTrue(screen, screen.contains("Morning Market\nFresh fruit live from the market\nGet the app\n"));

        // The heard entry names the ad's id and a 6.0 reward. Once it is in, the countdown shows
        // 已获得奖励 in place of a count.
        VoiceAdRun.await(() -> VoiceAdRun.heard.contains("reward voice-slot4-1 6.0"));
        assertEquals("已获得奖励", page.countDownView.getText().toString());

        // The sent comment must join the chat as the third line, under the name me after the
        // server's two lines.
        page.inputEdit.setText("Two kilos, please");
        page.sendView.performClick();
        VoiceAdRun.await(() -> page.commentAdapter.data.size() == 3);
        screen = Start.show(page, 1);
        server.stop();
        assertTrue(screen, screen.contains("Morning Market\n3人观看\n已获得奖励\nClose\n"));
        assertTrue(screen, screen.contains("ben：Those apples look great\nme：Two kilos, please\n"));
    }
}
