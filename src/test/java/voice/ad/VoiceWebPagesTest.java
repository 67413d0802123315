/*
 * Each test opens one of the voice ad's web pages and plays the web engine's part by calling the
 * page's WebViewClient directly. Before each test, the choreographer is paused and the SDK is
 * started against a VoiceAdServer. The page activity is then built from the intent that
 * VoiceAdRun.show returns for a slot. VoiceAdRun.heard collects the ad's events in order, and the
 * tests compare it as a string. VoiceAdRun.await waits until a condition holds. Every test ends on
 * the close button, checking close as heard's last event.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.dialog.WebRewardQuitDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import server.VoiceAdServer;
import start.Start;

/**
 * The voice ad's web pages that load -> show opens: the interactive draw page, the browse page and
 * the live web page. The web engine's part (page loads, resource requests) is the test's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceWebPagesTest {
    private final VoiceAdServer server = new VoiceAdServer();

    /**
     * Declared only so the field initialiser's exception can propagate; JUnit builds a fresh
     * instance, and so a fresh server, for each test.
     */
    public VoiceWebPagesTest() throws Exception {
    }

    @Before
    public void start() throws Exception {
        // The pages' hints animate without end: frames pass only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // The SDK is started before each test because every page is built from an ad this server
        // hands out.
        VoiceAdRun.startSdk(server);
    }

    @After
    public void stop() {
        // Runs after every test, failed ones included, so no server outlives its test.
        server.stop();
    }

    /** Leaving too soon asks first; the page's buttons take taps 800 ms apart. */
    private static WebRewardQuitDialog askToLeave(View close) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        close.performClick();
        // The cast expects the close tap to have opened a quit dialog; any other dialog or none
        // fails here.
        return (WebRewardQuitDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawsOnTheInteractPagesEarnTheRewardAndTheStrategyVideoTellsTheDraws() throws Exception {
        SpeechVoiceIntroduceWebViewActivity page = Robolectric.buildActivity(SpeechVoiceIntroduceWebViewActivity.class,
                VoiceAdRun.show("slot-interact")).setup().get();
        String screen = Start.show(page, 0);
        // Before any draw, progress reads 0/2.
        assertTrue(screen, screen.contains("0/2\nHow to win\n换个抽奖\n点我抽第1次\n"));
        WebRewardQuitDialog ask = askToLeave(page.findViewById(R.id.xlx_voice_iv_close));
        assertEquals("只需再抽奖 2 次，就可获得奖励哦～", ask.contentText.getText().toString());
        // After confirm the test keeps using the same page, so confirm is the choice that stays.
        ask.findViewById(R.id.xlx_voice_confirm_click).performClick();

        // A draw: the draw page asks for a resource that names the draw's keyword.
        WebView web = page.findViewById(R.id.xlx_voice_web_view);
        // The test calls shouldInterceptRequest itself, as the engine would for a resource under
        // the loaded URL; the first draw only moves progress to 1/2, with no reward event.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, shadowOf(web).getLastLoadedUrl() + "/spin.png");
        VoiceAdRun.await(() -> "1/2".contentEquals(page.progressText.getText()));
        // The second draw follows a tap on the action button.
        page.actionButton.performClick();
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, shadowOf(web).getLastLoadedUrl() + "/spin.png");
        // The reward event arrives only after the second draw, carrying the slot's id and an
        // amount of 3.0.
        VoiceAdRun.await(() -> VoiceAdRun.heard.size() == 1);
        assertEquals("[reward voice-slot-interact-1 3.0]", VoiceAdRun.heard.toString());
        assertEquals("2/2", page.progressText.getText().toString());

        page.findViewById(R.id.xlx_voice_tv_raiders).performClick();
        Intent strategy = shadowOf(page).getNextStartedActivity();
        // ShadowMediaPlayer needs media info registered for the video's data source before the
        // player prepares it; here it is 6000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(strategy.getStringExtra("VIDEO_URL")), new ShadowMediaPlayer.MediaInfo(6000, 0));
        InteractiveStrategyVideoActivity video = Robolectric.buildActivity(InteractiveStrategyVideoActivity.class, strategy).setup().get();
        // Waits for the tip view to show before reading the video page's screen.
        VoiceAdRun.await(() -> video.tipView.isShown());
        assertTrue(Start.show(video, 1).contains("Draw 2 times to get the reward\n"));
        // Once rewarded, close ends the page without asking, and heard gains close directly.
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals("[reward voice-slot-interact-1 3.0, close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void thePageBrowsedItsTimeEarnsTheReward() throws Exception {
        SpeechVoiceBrowseWebViewActivity page = Robolectric.buildActivity(SpeechVoiceBrowseWebViewActivity.class,
                VoiceAdRun.show("slot-browse")).setup().get();
        WebRewardQuitDialog ask = askToLeave(page.findViewById(R.id.xlx_voice_iv_close));
        // The quit dialog's confirm label is checked before staying on the page.
        assertEquals("继续浏览1秒", ask.confirmText.getText().toString());
        ask.findViewById(R.id.xlx_voice_confirm_click).performClick();

        // The page loads: its browsing time (1 s, which the server checks) runs from then.
        WebView web = page.findViewById(R.id.xlx_voice_web_view);
        WebViewClient engine = shadowOf(web).getWebViewClient();
        // onPageStarted then onPageFinished, in the order the engine calls them; the browsing time
        // counts from the load.
        engine.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        engine.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // A real sleep, not looper time, because the server checks wall-clock time; 1000 ms
        // matches the required 1 s.
        Thread.sleep(1000);
        VoiceAdRun.await(() -> VoiceAdRun.heard.size() == 1);
        assertEquals("[reward voice-slot-browse-1 2.0]", VoiceAdRun.heard.toString());
        Start.show(page, 0);
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertEquals("[reward voice-slot-browse-1 2.0, close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void theLivePageCountsItsGoodsAndATapOnTheCountListsThem() throws Exception {
        SpeechVoiceLiveVideoH5Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoH5Activity.class,
                VoiceAdRun.show("slot-liveh5")).setup().get();
        // The count shows 2 once the page has its goods.
        VoiceAdRun.await(() -> "2".contentEquals(page.goodsCountView.getText()));
        page.goodsCountView.performClick();
        // The empty list shrinks away as the window draws it (its frames are the test's here).
        VoiceAdRun.await(() -> page.goodsRecycler.getAnimation() != null);
        Animation shrink = page.goodsRecycler.getAnimation();
        // The first call fixes the animation's start time at 0 ms, and the second at 1000 ms moves
        // it a second on, which the wait for the shown recycler needs.
        shrink.getTransformation(0, new Transformation());
        shrink.getTransformation(1000, new Transformation());
        VoiceAdRun.await(() -> page.goodsRecycler.isShown());
        String screen = Start.show(page, 0);
        // Each goods row renders as name, price and Buy separated by two spaces, followed by the
        // count.
        assertTrue(screen, screen.contains("Paper lantern  9.90  Buy\nTea cups  4.50  Buy\n2\n"));
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        // The live page gives no reward, so close is the only event heard.
        assertEquals("[close]", VoiceAdRun.heard.toString());
    }
}
