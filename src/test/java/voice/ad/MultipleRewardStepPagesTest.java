/*
 * Tests the steps of a multi-reward task on slot7 and slot8, each with its own local server and
 * with every media source set to 1000 ms. Most pages are built through open(), which shows a slot
 * and retargets the started intent to the page under test, so a page gets the ad's data without
 * the steps before it. Where one page hands off to another, the test takes the started intent from
 * the shadow, builds the next page itself and feeds results back with receiveResult. install()
 * registers a launcher activity, so the guide's launch and the screenshot step find the advertised
 * app.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.dialog2.ExitRewardDialog;
import server.VoiceAdServer;
import start.Start;

/**
 * The steps of a multi-reward ad's task: its entry, the guide before the experience, the offer to
 * keep the task for later, the ask to go on with an unfinished one and the screenshot upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleRewardStepPagesTest {
    /**
     * Robolectric's application: open() uses it to retarget intents, install() uses its package
     * manager, and the upload test uses its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final VoiceAdServer server;

    public MultipleRewardStepPagesTest() throws Exception {
        server = new VoiceAdServer();
    }

    @Before
    public void setUp() throws Exception {
        // The landing page's hints animate without end: frames pass only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // Every media source lasts 1000 ms with no preparation delay, so the entry's audio ends
        // after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoiceAdRun.startSdk(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theEntryPlaysTheInvitationCountsTheRewardUpAndLeadsToTheTask() throws Exception {
        SpeechVoiceMultipleRewardSingleEnterActivity page = open(SpeechVoiceMultipleRewardSingleEnterActivity.class, "slot7").get();
        // The entry's button stays off until buttonEnabled turns true; await idles the looper
        // until then, for up to about 10 s of looper time.
        VoiceAdRun.await(() -> page.buttonEnabled);
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Gym Pass\nTry Gym Pass for 20 seconds\n20\n去注册 领20 coins\nGo and try it\n"));

        VoiceAdRun.tap(page.buttonView);
        assertEquals(SpeechVoiceMultipleRewardSingleActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Going on starts the task page and finishes the entry, so back does not return to it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theGuideBeforeTheExperienceLeadsIntoTheApp() throws Exception {
        // The launch at the end of this test expects a start in this package, which only resolves
        // once the package has a launcher activity.
        install("com.example.gympass");
        SpeechVoiceMultipleRewardLandingActivity landing = open(SpeechVoiceMultipleRewardLandingActivity.class, "slot7").get();
        VoiceAdRun.await(() -> landing.getPageInfo() != null);
        VoiceAdRun.tap(landing.stepTipsLayout);
        ShadowActivity.IntentForResult guideIntent = shadowOf(landing).getNextStartedActivityForResult();
        // The guide class supplies its own request code, so the landing and the guide agree on it.
        assertEquals(SpeechVoiceMultipleRewardExperienceGuideActivity.INIT_FLAG, guideIntent.requestCode);
        SpeechVoiceMultipleRewardExperienceGuideActivity guide = Robolectric.buildActivity(
                SpeechVoiceMultipleRewardExperienceGuideActivity.class, guideIntent.intent).setup().get();
        // The screen is read after 1.5 s of looper time, by which point the countdown reads 4s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String screen = Start.show(guide, 1);
        assertTrue(screen, screen.contains("4s\nClose\nHow the reward works\nGym Pass\nGo and try it\n"));

        VoiceAdRun.tap(guide.findViewById(R.id.xlx_voice_tv_guide));
        // The guide ends with result code 274; the test hands that code to the landing by hand.
        assertEquals(274, shadowOf(guide).getResultCode());
        shadowOf(landing).receiveResult(guideIntent.intent, 274, null);
        // Idling lets the landing act on the result before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("com.example.gympass", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void keptForLaterTheTaskIsReservedAndGoingOnOpensIt() throws Exception {
        SpeechVoiceMultipleRewardReservedActivity page = open(SpeechVoiceMultipleRewardReservedActivity.class, "slot7").get();
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("Gym Pass\nTrain in any gym in town\nGo on now\nKeep it for later\n"));

        VoiceAdRun.tap(page.findViewById(R.id.xlx_voice_tv_confirm));
        // Confirm waits for the server to mark the task reserved; after that the landing is
        // started and the page finishes.
        VoiceAdRun.await(() -> page.reserved);
        assertEquals(SpeechVoiceMultipleRewardLandingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Cancel on the finishing page still reports one close to the listener, and nothing else.
        VoiceAdRun.tap(page.findViewById(R.id.xlx_voice_tv_cancel));
        VoiceAdRun.await(() -> !VoiceAdRun.heard.isEmpty());
        assertEquals("[close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void quittingAnUnfinishedTaskAgainAsksBeforeTheRewardIsLost() throws Exception {
        SpeechVoiceMultipleRewardMissionContinueActivity first = open(SpeechVoiceMultipleRewardMissionContinueActivity.class, "slot7").get();
        String screen = Start.show(first, 0);
        assertTrue(screen, screen.contains("Your task is not finished yet\nGym Pass\n20 coins\nCarry on\nDrop this task\n"));
        VoiceAdRun.tap(first.findViewById(R.id.xlx_voice_iv_close));
        // The first close of an unfinished task leaves without a dialog and reports close.
        assertEquals("[close]", VoiceAdRun.heard.toString());

        // Once the quit's report has reached the server, the ad's next load says it was closed once: its quit asks first.
        Intent next = VoiceAdRun.show("slot7");
        // Each try reloads the ad and reads its mission from the intent's "data" extra. Up to 100
        // tries, 100 ms apart, give the server about 10 s to count the close. If it never does,
        // the dialog cast below fails.
        for (int i = 0; i < 100 && next.<SingleAdDetailResult>getParcelableExtra("data").mission.closeTimes == 0; i++) {
            Thread.sleep(100);
            next = VoiceAdRun.show("slot7");
        }
        // Built from the reloaded intent, whose closeTimes is now above zero.
        SpeechVoiceMultipleRewardMissionContinueActivity second = Robolectric.buildActivity(SpeechVoiceMultipleRewardMissionContinueActivity.class,
                next.setClass(app, SpeechVoiceMultipleRewardMissionContinueActivity.class)).setup().get();
        VoiceAdRun.tap(second.findViewById(R.id.xlx_voice_iv_close));
        // This time the close shows the exit dialog instead of leaving.
        ExitRewardDialog ask = (ExitRewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Leave once more and the reward is gone", ask.titleView.getText().toString());
        // heard still holds only the first close, because the second close has not left the page.
        assertEquals("[close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void anUploadedScreenshotThatPassesEarnsTheReward() throws Exception {
        install("com.example.snapnotes");
        // The controller is kept so the landing can later be paused and resumed.
        ActivityController<SpeechVoiceMultipleRewardLandingActivity> landing = open(SpeechVoiceMultipleRewardLandingActivity.class, "slot8");
        VoiceAdRun.await(() -> landing.get().getPageInfo() != null);
        VoiceAdRun.tap(landing.get().stepTipsLayout);
        // The upload page is started plainly, not for a result, so getNextStartedActivity returns
        // its intent.
        SpeechVoiceUploadPictureActivity upload = Robolectric.buildActivity(SpeechVoiceUploadPictureActivity.class,
                shadowOf(landing.get()).getNextStartedActivity()).setup().get();
        // The screen is read only once the upload page's guide has finished.
        VoiceAdRun.await(() -> upload.guideFinished);
        String screen = Start.show(upload, 2);
        assertTrue(screen, screen.contains("Snap Notes\nStep 2\nTake a screenshot of your new account page\nUpload the screenshot\n"));

        // Upload starts a picker for a result; the test answers it below with a file URI.
        VoiceAdRun.tap(upload.uploadView);
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The picked screenshot is a real 40 by 80 PNG written to the app's cache directory.
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The upload page finishes once the server has taken the screenshot.
        VoiceAdRun.await(upload::isFinishing);
        // The reward reaches the listener only after the landing goes through pause and resume, as
        // when the user returns to it.
        landing.pause().resume();
        VoiceAdRun.await(() -> !VoiceAdRun.heard.isEmpty());
        // Log id voice-slot8-1 and revenue 6.0, in the format of VoiceAdRun's listener.
        assertEquals("reward voice-slot8-1 6.0", VoiceAdRun.heard.get(0));
    }

    /** Loads and shows the slot's ad; the page gets the intent the show started, as the ad's flow hands it on. */
    private <T extends Activity> ActivityController<T> open(Class<T> page, String slot) throws Exception {
        // setup() runs the page through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(page, VoiceAdRun.show(slot).setClass(app, page)).setup();
    }

    /** The advertised app is installed: it has a launcher activity. */
    private void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // The activity must exist before a filter can be attached to it; the MAIN and LAUNCHER
        // filter is what lets a launch intent for the package resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
