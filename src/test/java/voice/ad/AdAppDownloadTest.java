package voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.voice.ui.PageRouter;
import server.VoiceAdServer;
import start.Start;

/**
 * The full-screen audio page's download button fetches the advertised app through FileDownloader and
 * hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdAppDownloadTest {

    @Test
    public void theDownloadButtonFetchesTheApp() throws Exception {
        VoiceAdServer server = new VoiceAdServer();
        VoiceAdRun.startSdk(server);
        // The ad detail the SDK put in the show intent for this slot.
        SingleAdDetailResult ad = VoiceAdRun.show("slot1").getParcelableExtra("data");
        // The platform binds FileDownloader's service (its manifest entry) for the app.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no service by itself. Binding returns the real FileDownloader
        // service's binder, so downloads run in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        // A plain activity as the starting context; what it starts is the audio page.
        Activity slogan = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouter.startPage(slogan, ad, null, null, null, 1);
        SpeechVoiceSoundFullActivity page = Robolectric.buildActivity(SpeechVoiceSoundFullActivity.class,
                shadowOf(slogan).getNextStartedActivity()).setup().get();

        // A second of looper time lets the page finish its delayed setup before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.downloadButton.performClick();
        // The button shows the install label once the download completes.
        VoiceAdRun.await(() -> page.downloadButton.getText().toString().equals("安装"));
        // Stopped only after the fetch has finished.
        server.stop();
        String screen = Start.show(page, 0);
        assertTrue(screen, screen.contains("安装\n"));
        // The path is built from the completed download's name with ".apk".
        File apk = new File(page.downloadHelper.downloadManager.buildFilePath(page.downloadHelper.onDownloadComplete(), ".apk"));
        assertEquals("PK placeholder app freshtea.apk", new String(Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer is started with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
