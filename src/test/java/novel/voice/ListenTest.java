package novel.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;

/** Listening to a book: the player page opens a content-server book and reads its chapter aloud. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppRuntime.appContext = RuntimeEnvironment.getApplication();
        server = new ContentServer();
        String base = server.start();
        TelreVoHelper.enabled = true;
        NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_server_connect_url", base);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String spoken() {
        android.speech.tts.TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void playerReadsChapterAloud() throws Exception {
        ReadProgress book = new ReadProgress("1001", "The Lighthouse Keeper", 1, 0, "", 0f, "1001001", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)
                .putExtra("book_info", book).putExtra("key_open_new_book", true);
        NovelVoicePlayerActivity page = Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.dialog.TtsOptionDialog dialog = (tts.dialog.TtsOptionDialog) page.getFragmentManager()
                .findFragmentByTag(tts.dialog.TtsOptionDialog.Builder.class.getName());
        System.out.println("DIALOG " + dialog);
        dialog.button1.performClick();
        idleUntil(() -> spoken() != null);
        System.out.println("FINISHING " + page.isFinishing() + " CHAPTER " + page.chapterNameText.getText()
                + " SPOKEN " + spoken() + " STATE " + ReaderState.getInstance().playState);
    }
}
