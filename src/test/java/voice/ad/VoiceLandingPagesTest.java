package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.dialog.ErrorDialog;
import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.dialog2.DownloadHintDialog;
import server.VoiceAdServer;
import start.Start;

/**
 * The pages PageRouter opens after an ad's open and audio pages, by the ad: the white and the
 * fuzzy popup landing (mode 6, by the over page's model), the clock-in landing (mode 1) and the
 * app's information page (an ad whose app info shows in the SDK). Each fetches the app or leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceLandingPagesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final VoiceAdServer server = new VoiceAdServer();

    public VoiceLandingPagesTest() throws Exception {
    }

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pages' hints animate without end: frames pass only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // Runs after the choreographer is paused, so the pages it opens start with frames stopped.
        VoiceAdRun.startSdk(server);
        // The platform binds FileDownloader's service (its manifest entry) for the app.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        // The downloader is set up once a JVM: the service made here (its own process on a device)
        // took its message flow, which the app's side takes back.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The slot's ad shown, opened on its open page (back, keep on), its audio heard: the page that follows. */
    private static Activity landing(String slot) throws Exception {
        Intent show = VoiceAdRun.show(slot);
        // The ad's detail travels in the "data" extra of the show intent.
        SingleAdDetailResult ad = show.getParcelableExtra("data");
        // The shadow player plays only sources that have media info. This gives the intro audio
        // 2000 ms, so the audio page ends and moves on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.advertVoiceIntroduce.audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        SpeechVoiceOpenActivity open = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, show).setup().get();
        // Back on the open page asks through a dialog; its confirm button keeps the ad going.
        open.onBackPressed();
        // One second of looper time puts the confirm past the tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // Waits for the open page to start the audio page.
        VoiceAdRun.await(() -> shadowOf(open).peekNextStartedActivity() != null);
        SpeechVoiceSoundFullActivity sound = Robolectric.buildActivity(SpeechVoiceSoundFullActivity.class,
                shadowOf(open).getNextStartedActivity()).setup().get();
        // The volume is low: the page asks to raise it first.
        ((ErrorDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // Waits until the audio has ended and the audio page has started the landing.
        VoiceAdRun.await(() -> shadowOf(sound).peekNextStartedActivity() != null);
        Intent next = shadowOf(sound).getNextStartedActivity();
        // Builds whichever landing class the audio page chose for this ad.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Taps the view once the page takes taps (800 ms apart) and waits for the app to be fetched. */
    private static void fetchesTheApp(View button, AdDownloadHelper downloader) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // Waits until the page's download helper reports the app fetched.
        VoiceAdRun.await(downloader::isDownloadComplete);
    }

    @Test
    public void theWhitePopupFetchesTheAppAndCloses() throws Exception {
        SpeechVoicePopupWhiteLandingActivity page = (SpeechVoicePopupWhiteLandingActivity) landing("slot-white");
        // The page's texts come from the over page's result, so the screen is read only after it
        // arrives.
        VoiceAdRun.await(() -> page.overPageResult != null);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Close\nPear Notes\nNotes that sync everywhere\nGet Pear Notes\n"));
        fetchesTheApp(page.downloadProgressView, page.downloadHelper);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        // Only one reward arrives, and it comes before the close.
        assertEquals("[reward voice-slot-white-1 4.0, close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void theFuzzyPopupFetchesTheAppAndCloses() throws Exception {
        SpeechVoicePopupFuzzyLandingActivity page = (SpeechVoicePopupFuzzyLandingActivity) landing("slot-fuzzy");
        VoiceAdRun.await(() -> page.landingInfo != null);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Close\nPlum Weather\nRain or shine, know it first\nGet Plum Weather\n"));
        fetchesTheApp(page.downloadButton, page.advertPageInfo);
        // Once the app is fetched, the download button's animation is gone.
        assertNull(page.buttonAnimation);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals("[reward voice-slot-fuzzy-1 4.0, close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void theClockInLandingAsksBeforeLeavingWithoutTheApp() throws Exception {
        SpeechVoiceClockLandingActivity page = (SpeechVoiceClockLandingActivity) landing("slot-clock");
        VoiceAdRun.await(() -> page.overPageResult != null);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Close\nStep Counter\nClock in your steps every day\nClock in with Step Counter\n"));
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        // Closing without the app asks first, through a download hint dialog named for the app.
        DownloadHintDialog ask = (DownloadHintDialog) ShadowDialog.getLatestDialog();
        assertEquals("Get Step Counter", ask.downloadView.getText().toString());
        // Exit leaves anyway: the reward, then the close, and the page finishes.
        ask.exitView.performClick();
        assertEquals("[reward voice-slot-clock-1 4.0, close]", VoiceAdRun.heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAppInfoOpensThePermissionsWhoseButtonFetchesTheApp() throws Exception {
        SpeechVoiceAppInfoActivity page = (SpeechVoiceAppInfoActivity) landing("slot-appinfo");
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Close\nFig Reader\nRead the news, quietly\nPermissions\n"));
        // The permission text opens the app's permissions page as a new activity.
        page.findViewById(R.id.xlx_voice_tv_permission).performClick();
        SpeechVoiceAppPermissionActivity permissions = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(Start.show(permissions, 1).contains("Back\nPermissions of Fig Reader\nDownload\n"));
        fetchesTheApp(permissions.findViewById(R.id.xlx_voice_tv_download),
                AdDownloadHelper.getInstance(page, page.detail.adId, page.detail.logId, page.detail.packageName));
        // After the fetch, the permissions page finishes itself.
        assertTrue(permissions.isFinishing());

        // Opened over the audio page, close hides the information and leaves the page open.
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals(View.INVISIBLE, page.contentView.getVisibility());
        assertFalse(page.isFinishing());
    }
}
