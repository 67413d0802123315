package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ad.model2.AdItem;
import novel.core.reader.data.model.bean.config.TtsJiliData;

/** The listen-for-a-video popup of voice reading, opened on a book as the reader callback opens it. */
@RunWith(RobolectricTestRunner.class)
public class TtsJiliDialogTest extends ReaderBookTest {
    @Test
    public void watchOpensTheRewardVideoOfTheListeningReward() throws InterruptedException {
        openBook();
        TtsJiliData data = new TtsJiliData();
        data.titleDefault = "Listen free for 30 minutes";
        data.button1Text = "Watch";
        data.drawCount = 1;
        data.rewardDuration = 1800000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class)
                .putExtra("guide_type", "show_tts_jili_dialog").putExtra("ttsJiliData", data);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Listen free for 30 minutes",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_btn_1).performClick();

        Intent[] video = new Intent[1];
        await(() -> (video[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(guide.isFinishing());
        assertEquals("Ad na_tts_reward 1001",
                ((AdItem) video[0].getSerializableExtra("no_ad_invoke_encourage_video_data_info")).title);
    }
}
