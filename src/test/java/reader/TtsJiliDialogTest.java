/*
 * Runs the voice reading reward flow on the book from openBook. The menu's Listen first leaves
 * voice stopped and starts NovelFloatGuideActivity, whose dialog offers listening for a video. The
 * dialog's first button starts VelroRaJiliVideoActivity with the reward AdItem. Completing that
 * page's player finishes the page and stores an expiry 30 minutes ahead in the NOVEL_SP_READER
 * prefs. After that, Listen plays.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ad.model2.AdItem;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;
import prefs.NovelPrefs;

/** The listen-for-a-video popup of voice reading, opened by the reader menu's Listen on a book that offers it. */
@RunWith(RobolectricTestRunner.class)
public class TtsJiliDialogTest extends ReaderBookTest {
    @Test
    public void listenShowsTheOfferAndTheWatchedVideosListeningTimeLetsItPlay() throws InterruptedException {
        FBReader reader = openBook();
        VoicePlayManager voice = ReaderHelper.getReaderCore().voicePlayManager;
        listen(reader);
        // Before any video, Listen does not start voice; the offer comes through the guide
        // activity it starts instead.
        assertEquals(VoicePlayManager.PlayState.STOP, voice.getPlayState());
        Robolectric.buildActivity(NovelFloatGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Listen free for 30 minutes",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_btn_1).performClick();
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] video = new Intent[1];
        await(() -> (video[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("Ad na_tts_reward 1001",
                ((AdItem) video[0].getSerializableExtra("no_ad_invoke_encourage_video_data_info")).title);
        VelroRaJiliVideoActivity page = Robolectric.buildActivity(VelroRaJiliVideoActivity.class, video[0]).setup().get();

        // The time taken just before completion is the lower bound for the stored expiry.
        long watched = System.currentTimeMillis();
        // The shadow player's completion listener stands for the video playing to its end.
        shadowOf(page.videoView.player.getPlayer()).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        long expiry = NovelPrefs.get("NOVEL_SP_READER").prefs.getLong("key_legal_tts_reward_play_expire_time", -1L);
        // 1800000 ms is 30 minutes, so the expiry must lie between the completion time plus 30
        // minutes and now plus 30 minutes.
        assertTrue(expiry >= watched + 1800000L && expiry <= System.currentTimeMillis() + 1800000L);
        // The menu takes no tap sooner than its interval after the last: a viewer's video took longer.
        Thread.sleep(MenuController.MIN_CLICK_INTERVAL);
        // Listen now finds an unexpired reward and starts voice playback.
        listen(reader);
        assertEquals(VoicePlayManager.PlayState.PLAYING, voice.getPlayState());
        // The voice player is stopped and released so it does not keep playing after the test.
        voice.stopPlay();
        voice.release();
    }

    /** Taps the page, which opens the menu, and the menu's Listen. */
    private static void listen(FBReader reader) {
        // A tap on the page opens the reader menu that holds Listen.
        openMenu(reader.getWidget());
        click(reader.getWindow().getDecorView(), "Listen");
    }
}
