/*
 * Checks two install paths of the voice ad SDK under Robolectric. The first test starts the SDK
 * against a VoiceAdServer and shows slot1. It routes that ad from a bare activity into the
 * full-screen audio page, clicks the download button, and checks the saved apk and the installer
 * intent that gets started. The second test runs its own loopback HttpServer, which records each
 * request's path and decoded body, points the SDK at it, and passes a hand-built retry-install
 * reminder to RetryInstallHelper. Each test stops its server once replies are no longer needed.
 */
package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.action.RetryInstallHelper;
import app.voice.ui.PageRouter;
import server.VoiceAdServer;
import start.Start;

/**
 * The full-screen audio page's download button fetches the advertised app through FileDownloader and
 * hands it to the installer; the install reminder of an app not yet downloaded asks the server to
 * cache the ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdAppDownloadTest {

    @Test
    public void theDownloadButtonFetchesTheApp() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        // show returns the intent the SDK builds for slot1; its "data" extra carries the parsed
        // ad, which is later passed to PageRouter unchanged.
        SingleAdDetailResult ad = VoiceAdRun.show("slot1").getParcelableExtra("data");
        // The platform binds FileDownloader's service (its manifest entry) for the app.
        Application app = RuntimeEnvironment.getApplication();
        // Registers the binder Robolectric returns when FileDownloader's separate-process service
        // is bound. The binder comes from a real service instance built and created here; without
        // it, the binding would get no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        // The audio page is started from a bare activity, so that activity's shadow holds the
        // started intent the next step builds the page from.
        Activity slogan = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.startPage(slogan, ad, null, null, null, 1);
        SpeechVoiceSoundFullActivity page = Robolectric.buildActivity(SpeechVoiceSoundFullActivity.class,
                shadowOf(slogan).getNextStartedActivity()).setup().get();

        // Runs the main looper's tasks that fall due within one second before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.downloadButton.performClick();
        // The button switches to this label once the download completes; after that the server is
        // no longer needed, so it is stopped before the checks.
        VoiceAdRun.await(() -> page.downloadButton.getText().toString().equals("安装"));
        server.stop();
        String screen = Start.show(page, 0);
        // The rendered screen text is the assertion message, so a failure shows what was on
        // screen.
        assertTrue(screen, screen.contains("安装\n"));
        // The apk path is rebuilt through the page's download manager from the value
        // onDownloadComplete returns, plus the .apk suffix.
        File apk = new File(page.downloadHelper.downloadManager.buildFilePath(page.downloadHelper.onDownloadComplete(), ".apk"));
        assertEquals("PK placeholder app freshtea.apk", new String(Files.readAllBytes(apk.toPath())));
        // The downloaded file goes to the installer as an activity started on the application,
        // with the package-archive MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theInstallReminderOfAnAppNotYetDownloadedAsksTheServerToCacheTheAd() throws Exception {
        // Requests are recorded on the server's own threads while the test thread polls, so the
        // list must be thread-safe.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Port 0 binds any free loopback port; the actual port is read back when the SDK is
        // pointed at the server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            // Every request gets the same success reply with an empty data array.
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig.Builder().appId("app1").build());
        VoiceAdServer.pointSdkAt(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The reminder names an app with a log id, and the server call is expected to carry that
        // log id.
        RetryInstallResult reminder = new Gson().fromJson(
                "{\"adId\":\"7\",\"logId\":\"log-7\",\"packageName\":\"com.example.freshtea\",\"showType\":1}", RetryInstallResult.class);

        try {
            RetryInstallHelper.handleRetryInstall(page, reminder, page.getWindow().getDecorView());
            // The wait matches the exact path plus the URL-decoded form body, so it fails if the
            // log id is missing or shaped differently.
            VoiceAdRun.await(() -> calls.contains("/cacheAd data={\"logId\":\"log-7\"}"));
        } finally {
            // Stops with no delay even when the wait fails, so the port does not stay bound.
            server.stop(0);
        }
    }
}
