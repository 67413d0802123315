/*
 * Runs one multi-reward landing page through its screen, its download and its back dialog, in that
 * order, against a local server. The SDK shows slot2, and the intent it started is retargeted to
 * the landing activity. The download needs the downloader's service, so its binding is answered
 * in-process, because Robolectric does not start services on its own. The test creates and stops
 * its own server, stopping it only after the back dialog is showing.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.dialog.WebRewardQuitDialog;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.VoiceAdServer;
import start.Start;

/**
 * The landing page of a multi-reward ad shows the app, its reward and its steps as the server
 * gives them; its button fetches the app for the installer, and back asks before the reward is
 * given up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleRewardLandingPageTest {

    @Test
    public void theLandingShowsTheStepsFetchesTheAppAndAsksBeforeLeaving() throws Exception {
        // The page's hints animate without end: frames pass only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        Intent show = VoiceAdRun.show("slot2");
        Application app = RuntimeEnvironment.getApplication();
        // A bind to the downloader's separate-process service gets the binder of a service built
        // in this process, so the download can run in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        SpeechVoiceMultipleRewardLandingActivity page = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class,
                show.setClass(app, SpeechVoiceMultipleRewardLandingActivity.class)).setup().get();
        // The page info comes from the server after setup, so the screen is read only once it is
        // set.
        VoiceAdRun.await(() -> page.getPageInfo() != null);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("City Bike\nRide the city your way\nBikes\nNear you\nThree steps to "));
        assertTrue(screen, screen.contains("Download and ride\n"));

        page.downloadButton.performClick();
        // peek leaves the started activity queued, so the next line can still take it.
        VoiceAdRun.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The fetched file goes to the installer: the started activity's type is the Android
        // package archive MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // Three seconds of looper time let queued work on the page run before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.backIcon.performClick();
        // A short idle lets the back tap's dialog come up before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.stop();
        WebRewardQuitDialog ask = (WebRewardQuitDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Title and exit label are compared as exact text, as the dialog sets them.
        assertEquals("您还未获得奖励，真的要走吗？", ask.titleText.getText().toString());
        assertEquals("放弃奖励", ask.exitText.getText().toString());
        // Screen 1 records the page with its dialog; its text is not checked.
        Start.show(page, 1);
    }
}
