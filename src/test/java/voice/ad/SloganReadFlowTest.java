package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.function.BooleanSupplier;

import server.VoiceAdServer;

/**
 * The slogan page: holding its microphone records on the platform's audio; a silent reading does
 * not match the slogan, a voiced one matches, earns the reward and opens the ad's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class SloganReadFlowTest {
    private final VoiceAdServer server = new VoiceAdServer();

    public SloganReadFlowTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aSilentReadingFailsAndAVoicedOneEarnsTheReward() throws Exception {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app1").build());
        VoiceAdServer.pointSdkAt(RuntimeEnvironment.getApplication(), server.start());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] loaded = new boolean[1];
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().resourceId("slot1").build(), new VoiceAdLoadListener() {
            public void onAdLoadSuccess(float adIncomeRatio, int adType, int adCount) { loaded[0] = true; }
            public void onAdLoadError(int errorCode, String errorMsg) { }
        });
        await(() -> loaded[0]);
        String[] rewarded = new String[1];
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            public AdReward getRewardInfo(float revenue, AdReward r, int amount, boolean complete) { return r; }
            public void onAdShow() { }
            public void onAdClose() { }
            public void onAdError(int errorCode) { }
            public void onRewardVerify(String logId, float revenue, int amount, boolean isReward) { rewarded[0] = logId + " " + revenue; }
        });
        SpeechVoiceSloganReadActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView tip = page.findViewById(R.id.xlx_voice_tv_voice_tip);

        read(page);
        await(() -> tip.getText().toString().equals("That did not match the slogan, try again"));

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = offsetInBytes; i < offsetInBytes + sizeInBytes; i += 2) {
                    audioData[i + 1] = (byte) (i % 64 < 32 ? 0x20 : 0xe0);
                }
                return sizeInBytes;
            }
        });
        read(page);
        await(() -> rewarded[0] != null);
        assertEquals("voice-slot1-1 12.5", rewarded[0]);
        assertEquals("Well read!", tip.getText().toString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Holds the microphone a little over half a second. */
    private static void read(SpeechVoiceSloganReadActivity page) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        page.voiceImage.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(600);
        page.voiceImage.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
