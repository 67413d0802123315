package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ad.model2.AdItem;
import com.baidu.searchbox.novel.view.activity.VelroRaJiliVideoActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import prefs.NovelPrefs;

/** The listen-for-a-video popup of voice reading, opened on a book as the reader callback opens it. */
@RunWith(RobolectricTestRunner.class)
public class TtsJiliDialogTest extends ReaderBookTest {
    @Test
    public void watchingTheVideoGrantsTheListeningTimeTheChapterOffers() throws InterruptedException {
        openBook();
        // The voice reward's switch: nothing in the app turns it on, so the test does.
        NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_legal_tts_reward_switch", true);
        NovelCoreReaderManagerCallbackImpl callback = new NovelCoreReaderManagerCallbackImpl(RuntimeEnvironment.getApplication());
        assertEquals(Boolean.FALSE, callback.getReaderData("CHECK_CAN_PLAY_LEGAL_TTS", null));
        Robolectric.buildActivity(NovelFloatGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Listen free for 30 minutes",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_btn_1).performClick();
        Intent[] video = new Intent[1];
        await(() -> (video[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("Ad na_tts_reward 1001",
                ((AdItem) video[0].getSerializableExtra("no_ad_invoke_encourage_video_data_info")).title);
        VelroRaJiliVideoActivity page = Robolectric.buildActivity(VelroRaJiliVideoActivity.class, video[0]).setup().get();

        long watched = System.currentTimeMillis();
        shadowOf(page.videoView.player.getPlayer()).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        long expiry = NovelPrefs.get("NOVEL_SP_READER").prefs.getLong("key_legal_tts_reward_play_expire_time", -1L);
        assertTrue(expiry >= watched + 1800000L && expiry <= System.currentTimeMillis() + 1800000L);
        assertEquals(Boolean.TRUE, callback.getReaderData("CHECK_CAN_PLAY_LEGAL_TTS", null));
    }
}
