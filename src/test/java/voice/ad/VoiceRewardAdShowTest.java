/*
 * One test drives a voice ad from load to close. It inits the SDK adapter, points the SDK at a
 * VoiceAdServer, and loads a reward ad for slot1 while idling the main looper. Next it shows the
 * ad, builds the slogan activity from the captured intent, and renders its screen as text through
 * Start.show. Finally it walks the back-press exit dialog. The loaded and error arrays are the
 * callback's only output and are read by the test thread.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import api.AdError2;
import app.dialog2.NoviceExitDialog;
import callback.VoiceAdCallback;
import server.VoiceAdServer;
import start.Start;

/**
 * The app loads a voice ad from the SDK's server stand-in and shows it: its slogan page opens; back
 * there asks through the exit dialog, and giving up closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceRewardAdShowTest {

    @Test
    public void aLoadedAdShowsItsSloganPage() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        assertTrue(new VoiceSdkInitAdapter(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"appId\":\"app1\",\"appKey\":\"key1\"}")).init());
        VoiceAdServer.pointSdkAt(RuntimeEnvironment.getApplication(), server.start());
        boolean[] loaded = new boolean[1];
        AdError2[] error = new AdError2[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceRewardAd ad = new VoiceRewardAd(activity, new VoiceAdCallback() {
            public void onSjmAdLoaded() { loaded[0] = true; }
            public void onSjmAdShow() { }
            public void onSjmAdClose() { }
            public void onSjmAdError(AdError2 e) { error[0] = e; }
            public void onSjmAdReward(int cpm, int reward, boolean rewardValid) { }
            public float getRewardAmount(int cpmReward, int rewardAmount) { return 0; }
        }, "slot1");
        ad.onLoadStart();
        // The loop ends on either callback or after about 10 s (500 × 20 ms), whichever comes
        // first.
        for (int i = 0; i < 500 && !loaded[0] && error[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped before any assertion, so a failed assert does not leave it
        // running.
        server.stop();
        // The message is the error's text, or "null" when the loop timed out with neither
        // callback.
        assertTrue(String.valueOf(error[0]), loaded[0]);

        ad.onShowStart();
        // Robolectric does not launch the page; it records the intent, and the test builds the
        // activity from it so the page gets the ad's extras.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), page.getComponent().getClassName());
        SpeechVoiceSloganReadActivity slogan = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class, page).setup().get();
        String screen = Start.show(slogan, 0);
        // Start.show returns the screen as text with each line ending in a newline, which is why
        // both titles are matched with a trailing \n.
        assertTrue(screen, screen.contains("Fresh Tea\n") && screen.contains("Fresh Tea wakes up your morning\n"));

        // Back asks first; giving the reward up closes the ad.
        slogan.onBackPressed();
        NoviceExitDialog exit = (NoviceExitDialog) ShadowDialog.getLatestDialog();
        assertEquals("Give up the reward", exit.cancelView.getText().toString());
        // One second of looper time passes first, so work the dialog queued on opening has run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        exit.cancelView.performClick();
        // isFinishing proves the cancel tap finished the slogan page itself.
        assertTrue(slogan.isFinishing());
    }
}
