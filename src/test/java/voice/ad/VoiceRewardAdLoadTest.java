/*
 * Each test starts a loopback HTTP server that answers every path with one fixed JSON body and
 * records the request's path plus its URL-decoded body. It then inits the SDK adapter, points the
 * SDK at the server through a debug-URL preference, and starts a reward ad load for slot1. The
 * main looper is polled until the callback reports an error. The tests then check the error the
 * app received and the request the SDK sent. The server field is shared with the @After method,
 * which stops it.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import api.AdError2;
import app.ad.action.SpHelper;
import callback.VoiceAdCallback;

/** The app inits the voice ad SDK and loads a voice ad; the SDK's server, on loopback, has no ad. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRewardAdLoadTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes it while the test thread reads it after
     * the load.
     */
    private volatile String request;

    private AdError2 load(String answer) throws Exception {
        // Port 0 lets the system pick a free port; it is read back through getAddress when the
        // debug URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // URL-decoding the form body lets the assertion match raw JSON, so a body like
            // data=%7B%22tagId... reads data={"tagId"...
            request = exchange.getRequestURI().getPath() + " " + URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // A failed init fails the test here, not later as a load that never reports.
        assertTrue(new VoiceSdkInitAdapter(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"appId\":\"app1\",\"appKey\":\"key1\"}")).init());
        // commit writes synchronously, so the URL is stored before the load starts.
        SpHelper.getPrefs().edit().putString("key_debug_server_url",
                "http://127.0.0.1:" + server.getAddress().getPort()).commit();

        // A one-element array lets the anonymous callback hand back its result; only onSjmAdError
        // records anything, so a load that succeeds returns null.
        AdError2[] error = new AdError2[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new VoiceRewardAd(activity, new VoiceAdCallback() {
            public void onSjmAdLoaded() { }
            public void onSjmAdShow() { }
            public void onSjmAdClose() { }
            public void onSjmAdError(AdError2 e) { error[0] = e; }
            public void onSjmAdReward(int cpm, int reward, boolean rewardValid) { }
            public float getRewardAmount(int cpmReward, int rewardAmount) { return 0; }
        }, "slot1").onLoadStart();
        // Up to 500 rounds of 20 ms, about 10 s; each round idles the paused main looper, without
        // which posted callbacks never run.
        for (int i = 0; i < 500 && error[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return error[0];
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void anAnswerWithoutAnAdFailsTheLoad() throws Exception {
        // A 200 code with an empty data array still fails the load, with an error code from the
        // SDK rather than from the server.
        AdError2 error = load("{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        assertEquals(9001, error.getErrorCode());
        assertTrue(request, request.startsWith("/getRewardInfo data={\"tagId\":\"slot1\""));
    }

    @Test
    public void theServersErrorCodeReachesTheApp() throws Exception {
        // A non-200 code and its msg reach the app unchanged in the AdError2.
        AdError2 error = load("{\"code\":8004,\"msg\":\"no fill\",\"data\":null}");
        assertEquals(8004, error.getErrorCode());
        assertEquals("no fill", error.getErrorMsg());
    }
}
