/*
 * Drives the goods-ad pages under Robolectric against a local VoiceAdServer that each test starts
 * and stops. setUp pauses the choreographer, fixes every media length at 4100 ms and starts the
 * SDK; tearDown stops the server. The video tests get their video page through video(), which
 * loads and shows a slot and builds the activity the show started. Robolectric only records
 * started activities, so each landing is built by hand from the intent the video page started.
 * Results go back to the video page through receiveResult, and screens are checked as text through
 * Start.show.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallBottomPopupLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallPopupLandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import server.VoiceAdServer;
import start.Start;

/**
 * A goods ad plays its shop video with a countdown, offers the skip after its jump time and ends
 * on the goods landing page of its style, which opens the shop, plays the video again or closes;
 * a live's goods list shows the goods the server has for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallPagesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, started
     * in setUp and stopped in tearDown.
     */
    private final VoiceAdServer server;

    public MallPagesTest() throws Exception {
        server = new VoiceAdServer();
    }

    @Before
    public void setUp() throws Exception {
        // The video's icon turns without end: frames pass only as the test lets time pass. The shop video plays 4.1 s.
        ShadowChoreographer.setPaused(true);
        // Every data source reports 4100 ms with no preparation delay, so the countdown and the
        // video's end come only as the test idles the main looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4100, 0));
        // Also clears VoiceAdRun.heard, so each test's record of listener events starts empty.
        VoiceAdRun.startSdk(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theVideoCountsDownToItsLandingWhichShopsReplaysAndCloses() throws Exception {
        SpeechVoiceTiktokMallIntroduceActivity page = video("slot9");
        // await idles the looper in 20 ms steps, up to 500 tries or about 10 s of looper time, so
        // the countdown advances until the skip control shows.
        VoiceAdRun.await(() -> page.mallVideoView.skipView.isShown());
        String screen = Start.show(page, 0);
        // The match starts at the last character of the countdown line, whose number changes as
        // time passes; after it, skip, the goods' title and text and both shop buttons must follow
        // in this order.
        assertTrue(screen, screen.contains("s\nSkip\nTea Cups\nHand-made cups, two for one\nGoods in this video\nTap to shop\nBuy now\n"));

        // At its end the video stops polling and opens its landing.
        VoiceAdRun.await(() -> !page.progressPoller.running.get());
        // The landing is started for a result, so the replay choice can come back to the video
        // page.
        ShadowActivity.IntentForResult landingIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(976, landingIntent.requestCode);
        // setup() runs the landing through create, start and resume before its screen is read.
        SpeechVoiceTiktokMallLandingActivity landing = Robolectric.buildActivity(SpeechVoiceTiktokMallLandingActivity.class, landingIntent.intent).setup().get();
        screen = Start.show(landing, 1);
        assertTrue(screen, screen.contains("Close\nTea Cups\nHand-made cups, two for one\nBuy now\nWatch again\n"));

        VoiceAdRun.tap(landing.findViewById(R.id.xlx_voice_tv_buy));
        // Buy opens the goods' shop link, carried as the data URI of the started activity.
        assertEquals("https://shop.example/cups1", shadowOf(landing).getNextStartedActivity().getDataString());
        VoiceAdRun.tap(landing.findViewById(R.id.xlx_voice_tv_replay));
        // The landing's result code is handed to the video page by hand, as the platform would
        // when the landing returns.
        shadowOf(page).receiveResult(landingIntent.intent, shadowOf(landing).getResultCode(), null);
        assertTrue(page.fromReplay);
        // After the replay the video page shows its trolley layout again instead of closing.
        assertTrue(page.mallVideoView.trolleyLayout.isShown());
        VoiceAdRun.tap(landing.findViewById(R.id.xlx_voice_iv_close));
        // Closing reports exactly one event, a close, with no reward before it.
        assertEquals("[close]", VoiceAdRun.heard.toString());
    }

    @Test
    public void thePopupStylesShowTheGoodsOverTheVideosLastFrame() throws Exception {
        // The three arrays are read by the same index: style 0 is expected with centre gravity and
        // "Tea Pot" on slot10, style 1 with bottom gravity and "Green Leaf Tea" on slot11.
        Class<?>[] styles = {SpeechVoiceTiktokMallPopupLandingActivity.class, SpeechVoiceTiktokMallBottomPopupLandingActivity.class};
        int[] gravities = {Gravity.CENTER, Gravity.BOTTOM};
        String[] goods = {"Tea Pot", "Green Leaf Tea"};
        for (int i = 0; i < styles.length; i++) {
            SpeechVoiceTiktokMallIntroduceActivity page = video(i == 0 ? "slot10" : "slot11");
            VoiceAdRun.await(() -> page.mallVideoView.skipView.isShown());
            // Skipping ends the video early, so the landing starts without waiting out the 4.1 s.
            page.mallVideoView.skipView.performClick();
            Intent landingIntent = shadowOf(page).getNextStartedActivityForResult().intent;
            // The slot's ad decides which landing class the video page starts, and it must be the
            // expected style.
            assertEquals(styles[i].getName(), landingIntent.getComponent().getClassName());
            Activity landing = Robolectric.buildActivity(styles[i].asSubclass(Activity.class), landingIntent).setup().get();
            // The screens take indexes 2 and 3, after the first test's 0 and 1.
            String screen = Start.show(landing, 2 + i);
            assertTrue(screen, screen.contains("Close\n" + goods[i] + "\n"));
            View card = landing.findViewById(R.id.xlx_voice_layout_introduce);
            // The two styles differ in where the goods card sits, which its FrameLayout gravity
            // shows.
            assertEquals(gravities[i], ((FrameLayout.LayoutParams) card.getLayoutParams()).gravity);
        }
    }

    @Test
    public void theLiveGoodsListShowsTheGoodsTheServerHasForTheLive() throws Exception {
        // The show's intent, which carries the ad, is retargeted to the goods list activity.
        Intent show = VoiceAdRun.show("slot12");
        SpeechVoiceLiveMallListActivity page = Robolectric.buildActivity(SpeechVoiceLiveMallListActivity.class,
                show.setClass(RuntimeEnvironment.getApplication(), SpeechVoiceLiveMallListActivity.class)).setup().get();
        // The goods come from the server after the page is set up; two children means both rows
        // are bound.
        VoiceAdRun.await(() -> page.goodsList.getChildCount() == 2);
        String screen = Start.show(page, 4);
        assertTrue(screen, screen.contains("Craft Fair Live\n2\nClose\n"));
        // The first row shows its tags and splits the price into the currency sign and the amount,
        // each on its own line.
        assertTrue(screen, screen.contains("On show now\nClay mug\nNew\nHand-made\n¥\n12.00\nBuy\nWool scarf\n"));
    }

    /** Loads and shows the slot's goods ad: its video page. */
    private static SpeechVoiceTiktokMallIntroduceActivity video(String slot) throws Exception {
        Intent show = VoiceAdRun.show(slot);
        // Fails before building anything if the slot's ad does not start the video page.
        assertEquals(SpeechVoiceTiktokMallIntroduceActivity.class.getName(), show.getComponent().getClassName());
        return Robolectric.buildActivity(SpeechVoiceTiktokMallIntroduceActivity.class, show).setup().get();
    }
}
