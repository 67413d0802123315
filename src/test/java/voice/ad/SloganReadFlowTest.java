/*
 * Runs the slogan page for slot1 against a local server, pressing and releasing its microphone
 * with real touch events. The first test reads with Robolectric's default audio source, fails the
 * match, then installs a source that writes a signal and reads again for the reward and the next
 * page. The second test makes the recording file unwritable. The server and the shadow's audio
 * source are reset after each test.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

import server.VoiceAdServer;

/**
 * The slogan page: holding its microphone records on the platform's audio; a silent reading does
 * not match the slogan, a voiced one matches, earns the reward and opens the ad's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class SloganReadFlowTest {
    private final VoiceAdServer server = new VoiceAdServer();

    /**
     * The field initializer can throw a checked exception, so the constructor has to declare it.
     */
    public SloganReadFlowTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
        // The audio source is static shadow state; clearing it keeps the voiced source out of
        // later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aSilentReadingFailsAndAVoicedOneEarnsTheReward() throws Exception {
        VoiceAdRun.startSdk(server);
        SpeechVoiceSloganReadActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class,
                VoiceAdRun.show("slot1")).setup().get();
        TextView tip = page.findViewById(R.id.xlx_voice_tv_voice_tip);

        // No source is set yet, so the first reading records the default source.
        read(page);
        VoiceAdRun.await(() -> tip.getText().toString().equals("That did not match the slogan, try again"));

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = offsetInBytes; i < offsetInBytes + sizeInBytes; i += 2) {
                    // Only every second byte is written: with offset 0, byte 1 gets 0x20 and byte
                    // 33 gets 0xe0, and the pattern repeats every 64 bytes, so the recording is
                    // not all zeros.
                    audioData[i + 1] = (byte) (i % 64 < 32 ? 0x20 : 0xe0);
                }
                // The whole request is reported as read, so the recorder never sees a short read.
                return sizeInBytes;
            }
        });
        read(page);
        VoiceAdRun.await(() -> VoiceAdRun.heard.size() == 2);
        // The failed first match reaches the listener as error 9001, and the reward follows it
        // with revenue 12.5.
        assertEquals("[error 9001, reward voice-slot1-1 12.5]", VoiceAdRun.heard.toString());
        assertEquals("Well read!", tip.getText().toString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceSoundFullActivity.class.getName(), next.getComponent().getClassName());
        // A match starts the full audio page and finishes the slogan page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRecordingThatCannotBeWrittenIsReportedToTheAdListenerOnce() throws Exception {
        VoiceAdRun.startSdk(server);
        SpeechVoiceSloganReadActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class,
                VoiceAdRun.show("slot1")).setup().get();
        // A directory at the recording's file path makes writing the WAV fail.
        assertTrue(new File(page.getCacheDir(), "voice_read.wav").mkdirs());

        read(page);
        VoiceAdRun.await(() -> !VoiceAdRun.heard.isEmpty());
        // The failure reaches the listener exactly once, as error 7002, with nothing after it.
        assertEquals("[error 7002]", VoiceAdRun.heard.toString());
    }

    /** Holds the microphone a little over half a second. */
    private static void read(SpeechVoiceSloganReadActivity page) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        page.voiceImage.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A real sleep, not looper time, so the recorder's thread can read audio between press and
        // release; both events share the same down time.
        Thread.sleep(600);
        page.voiceImage.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
