package voice.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.VoiceAdServer;

/** Test steps of the voice ad SDK: its server stand-in, a load and show, and waiting on the main looper. */
public final class VoiceAdRun {
    /** What the ad listener heard, e.g. "reward voice-slot1-1 12.5" or "close". */
    public static final List<String> heard = new ArrayList<>();

    private VoiceAdRun() {
    }

    /** Inits the SDK and points it at the started server. */
    public static void startSdk(VoiceAdServer server) throws Exception {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app1").build());
        VoiceAdServer.pointSdkAt(RuntimeEnvironment.getApplication(), server.start());
        // The list is static, so clearing it here makes a test see only its own events.
        heard.clear();
    }

    /** Loads the slot's ad and shows it from a plain activity; returns the page it started. */
    public static Intent show(String slot) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the listener set a flag the test can read.
        boolean[] loaded = new boolean[1];
        SpeechVoiceSdk.getAdManger().loadVoiceAd(host, new AdSlot.Builder().resourceId(slot).build(), new VoiceAdLoadListener() {
            public void onAdLoadSuccess(float adIncomeRatio, int adType, int adCount) { loaded[0] = true; }
            public void onAdLoadError(int errorCode, String errorMsg) { }
        });
        // Show needs a loaded ad, so it waits for the load to finish.
        await(() -> loaded[0]);
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, new VoiceAdListener() {
            public AdReward getRewardInfo(float revenue, AdReward r, int amount, boolean complete) { return r; }
            public void onAdShow() { }
            public void onAdClose() { heard.add("close"); }
            public void onAdError(int errorCode) { heard.add("error " + errorCode); }
            public void onRewardVerify(String logId, float revenue, int amount, boolean isReward) { heard.add("reward " + logId + " " + revenue); }
        });
        // The page is only started here; the caller builds it from this intent.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Taps the view once the taps before it are past (the pages take taps 800 ms apart). */
    public static void tap(android.view.View view) {
        // One second of looper time puts the tap past the 800 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Up to 500 rounds of 20 ms, about 10 s. Each round sleeps in real time for background
     * threads, then runs the main looper's due work. It fails the test if the condition never
     * holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
