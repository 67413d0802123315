/*
 * Checks the tap-to-open page for slot3 against a local server made for each test instance and
 * stopped after each test. Back shows the exit dialog and Keep reading returns to the page. The
 * server's check of the opening then shows as one reward on the listener, a changed tip and a
 * started next page.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog2.OpenRedPackageExitDialog;
import server.VoiceAdServer;
import start.Start;

/**
 * The tap-to-open page: back asks whether to give the ad up; keeping on has the server check the
 * opening, which earns the reward and opens the ad's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPageTest {
    private final VoiceAdServer server = new VoiceAdServer();

    /**
     * The field initializer can throw a checked exception, so the constructor has to declare it.
     */
    public OpenPageTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void backThenKeepReadingOpensTheRewardAndTheNextPage() throws Exception {
        VoiceAdRun.startSdk(server);
        Intent show = VoiceAdRun.show("slot3");
        assertEquals(SpeechVoiceOpenActivity.class.getName(), show.getComponent().getClassName());
        SpeechVoiceOpenActivity page = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, show).setup().get();
        // The tip is looked up before the flow runs, so the same view can be read after the
        // reward.
        TextView tip = page.findViewById(R.id.xlx_voice_tv_voice_tip);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Sunny Juice in every glass\nTap the microphone to open your reward\n"));

        page.onBackPressed();
        OpenRedPackageExitDialog exit = (OpenRedPackageExitDialog) ShadowDialog.getLatestDialog();
        TextView keep = exit.findViewById(R.id.xlx_voice_tv_confirm);
        assertEquals("Keep reading", keep.getText().toString());
        // One second of looper time first, as the pages take taps at least 800 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        keep.performClick();
        Start.show(page, 1);

        // The reward arrives asynchronously, and await idles the looper until the listener has
        // exactly one event.
        VoiceAdRun.await(() -> VoiceAdRun.heard.size() == 1);
        // Log id voice-slot3-1 and revenue 5.0 come from the server's answer for slot3.
        assertEquals("[reward voice-slot3-1 5.0]", VoiceAdRun.heard.toString());
        assertEquals("Opened!", tip.getText().toString());
        assertTrue(shadowOf(page).getNextStartedActivity() != null);
    }
}
