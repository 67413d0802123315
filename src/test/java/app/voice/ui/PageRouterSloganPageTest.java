/*
 * Runs the slogan-read flow under Robolectric. A loopback HTTP server records each request path
 * and decoded body and answers 404, and the debug server setting sends the SDK's requests to it.
 * The router must open the slogan page, which shows the ad name and text. The exit dialog's help
 * button then shows the tips as a toast and closes, and giving up finishes the page, calls
 * onAdClose once and sends the close report.
 */
package app.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.action.SpHelper;
import app.dialog2.NoviceExitDialog;
import delegate.SpeechVoiceDelegate;

/** The router starts the slogan-read page; its exit dialog shows the tips and gives the ad up. */
@RunWith(RobolectricTestRunner.class)
public class PageRouterSloganPageTest {

    @Test
    public void sloganPageShowsTheAdAndGivingUpClosesIt() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 takes a free port, which is read back below to build the debug address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Each request is stored as its path, a space and its URL-decoded body; the 404 with
            // length -1 sends no body, and only what the client sent is checked.
            requests.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // commit writes the debug address at once, so the requests made later in the test reach
        // the local server.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app1").build());
        SpHelper.getPrefs().edit().putString("key_debug_server_url",
                "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // A one-element array lets the anonymous listener count closes.
        int[] closes = new int[1];
        SpeechVoiceSdk.getAdManger().setVoiceAdListener(new VoiceAdListener() {
            public AdReward getRewardInfo(float revenue, AdReward r, int amount, boolean complete) { return r; }
            public void onAdShow() { }
            public void onAdClose() { closes[0]++; }
            public void onAdError(int errorCode) { }
            public void onRewardVerify(String logId, float revenue, int amount, boolean isReward) { }
        });

        // With these fields the router must start the slogan-read page, as the assertion below
        // requires.
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.logId = "log1";
        ad.adName = "Fresh Tea";
        ad.adContent = "Read the slogan aloud";
        ad.advertType = "1";
        ad.readFirst = 1;
        ad.voicePlayTips = new SingleAdDetailResult.VoicePlayTips();
        ad.voicePlayTips.tips = "Speak clearly";
        ad.voicePlayTips.tipsBold = "Hold the button";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.startPage(host, ad, null, null, null, 0);
        // startPage only sends an intent, which is taken from the host's shadow and built into a
        // page with setup.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(), started.getComponent().getClassName());
        SpeechVoiceSloganReadActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class, started).setup().get();
        List<String> texts = new ArrayList<>();
        // Only shown text views are gathered, so a hidden text cannot pass the check.
        collect(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Fresh Tea") && texts.contains("Read the slogan aloud"));
        assertEquals(1, page.getPageCount());

        ReadingPageExit exit = new ReadingPageExit();
        exit.title = "Keep reading for";
        exit.defaultReward = "5";
        // The first dialog gets the delegate as its listener; the give-up dialog below has none.
        NoviceExitDialog tips = new NoviceExitDialog(page, ad.logId, exit);
        tips.listener = new SpeechVoiceDelegate(page);
        tips.show();
        // The reward line is the title followed by the default reward inside 【】 brackets.
        assertEquals("Keep reading for【5】", tips.rewardView.getText().toString());
        // Runs main-looper tasks due within a second before the help click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The help click shows the tips and the bold tips joined by a newline, and dismisses the
        // dialog.
        tips.helpView.performClick();
        assertEquals("Speak clearly\nHold the button", ShadowToast.getTextOfLatestToast());
        assertFalse(tips.isShowing());

        NoviceExitDialog giveUp = new NoviceExitDialog(page, ad.logId, exit);
        giveUp.show();
        // Giving up through cancel finishes the page and calls onAdClose once.
        giveUp.cancelView.performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, closes[0]);
        // The close report arrives asynchronously, so the test polls up to 250 times at 20 ms,
        // about five seconds, before it stops the server.
        for (int i = 0; i < 250 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
        // The first request must go to /reportAdClose with a data field holding the ad's logId as
        // JSON; the request list is printed on failure.
        assertTrue(requests.toString(), requests.get(0).startsWith("/reportAdClose data={\"logId\":\"log1\"}"));
    }

    /**
     * Walks the tree depth-first and adds the text of each shown TextView below view.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
