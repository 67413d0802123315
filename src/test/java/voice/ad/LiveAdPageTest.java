package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.VoiceAdServer;
import start.Start;

/**
 * The live-room ad page opens the live; back too soon, it says how long to watch on; back after
 * the watching, the reward is given and the success page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAdPageTest {

    @Test
    public void backFromTheLiveTheWatchingIsCheckedAndRewarded() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        Intent show = VoiceAdRun.show("slot5");
        ActivityController<SpeechVoiceLiveAdActivity> controller = Robolectric.buildActivity(SpeechVoiceLiveAdActivity.class, show).setup();
        SpeechVoiceLiveAdActivity page = controller.get();
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Garden Live Room\nWatch the spring planting live\n"));

        // The button takes taps 800 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_go_buy).performClick();
        Intent live = shadowOf(page).getNextStartedActivity();
        assertTrue(live.getDataString(), live.getDataString().endsWith("/liveroom/room1"));
        // Pausing and resuming is how the page sees the user come back from the live; the watching
        // is checked on resume.
        controller.pause().resume();
        VoiceAdRun.await(() -> page.tipText.getText().length() > 0);
        // The seconds left depend on how long the app took to get here (3 at most).
        assertTrue(page.tipText.getText().toString(), page.tipText.getText().toString().matches("再观看[123]秒即可获得奖励"));

        // Real time is slept, not looper time. The wait is 3 s at most, so 3100 ms covers it.
        Thread.sleep(3100);
        // Another second of looper time, so the button takes the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_go_buy).performClick();
        // Drops the live started by the second tap, so the next started activity read below is the
        // success page.
        shadowOf(page).getNextStartedActivity();
        controller.pause().resume();
        VoiceAdRun.await(page::isFinishing);
        server.stop();
        assertEquals(LiveAdSuccessDialog.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Each callback the SDK made is kept in heard; a reward reads "reward <id> <amount>".
        assertTrue(VoiceAdRun.heard.toString(), VoiceAdRun.heard.get(0).startsWith("reward "));
    }
}
