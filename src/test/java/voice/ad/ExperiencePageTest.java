/*
 * Starts the voice ad SDK against a VoiceAdServer and opens the multi-reward experience page with
 * slot2's show intent. It waits for the description to arrive from the server, then clicks the
 * download button. It checks that an activity is started for an Android package archive, and that
 * the screen shows the ad's name and description.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.VoiceAdServer;
import start.Start;

/**
 * The experience page of a multi-reward ad shows what the server says of the ad; starting the
 * experience fetches the advertised app and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperiencePageTest {

    @Test
    public void startingTheExperienceFetchesTheApp() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        Intent show = VoiceAdRun.show("slot2");
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for the downloader's separate-process service return the binder of a
        // service created here in the test's process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        SpeechVoiceMultipleRewardSingleActivity page = Robolectric.buildActivity(SpeechVoiceMultipleRewardSingleActivity.class,
                show.setClass(app, SpeechVoiceMultipleRewardSingleActivity.class)).setup().get();
        TextView desc = page.findViewById(R.id.xlx_voice_tv_ad_desc);
        // The description is set once the server's answer is in; await runs the main looper until
        // then.
        VoiceAdRun.await(() -> desc.getText().toString().equals("Ride the city your way"));

        // Moves the main looper's clock on one second, so tasks the page delayed until then have
        // run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.downloadButton.performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below still returns it
        // for the type check.
        VoiceAdRun.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        server.stop();
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("City Bike\nRide the city your way\n"));
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }
}
