package novel.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.model.OnlineBookInfo;
import app.novel.reader.ReaderHelper;
import app.novel.shelf3.BookShelfManager;
import app.reading.player.PlayState;
import app.reading.progress.ReadProgress;
import app.runtime2.AppRuntime;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;
import tts.dialog.TtsOptionDialog;

/**
 * Listening to book 1001 of the content server, open in the reader: from the player page, and
 * from the reader menu's Listen entry. The platform's speech engine answers ready when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp")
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The speech engine, once it answered ready and was given a text. */
    private static TextToSpeech speaking() throws InterruptedException {
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> shadowOf(tts).getLastSpokenText() != null);
        return tts;
    }

    private static FBReader openBook() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = 1001L;
        book.novelName = "The Lighthouse Keeper";
        BookShelfManager.getInstance(app).openOnlineBook(shelf, book, "shelf", false);
        FBReader reader = Robolectric.buildActivity(FBReader.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> reader.m1().getPageText().contains("The lamp at the top"));
        return reader;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void playerPageReadsTheChapterAloud() throws Exception {
        openBook();
        ReadProgress book = new ReadProgress("1001", "The Lighthouse Keeper", 1, 0, "", 0f, "1001001", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)
                .putExtra("book_info", book).putExtra("key_open_new_book", true);
        NovelVoicePlayerActivity player =
                Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Listening needs the network: the prompt asks to go on.
        TtsOptionDialog prompt = (TtsOptionDialog) player.getFragmentManager()
                .findFragmentByTag(TtsOptionDialog.Builder.class.getName());
        prompt.button1.performClick();

        List<String> texts = shadowOf(speaking()).getSpokenTextList();
        assertEquals("Chapter 1 The Lamp", texts.get(0));
        assertTrue(texts.get(1).startsWith("The lamp at the top of the tower"));
        await(() -> ReaderState.getInstance().isPlaying());
        assertFalse(player.isFinishing());
        assertEquals("Chapter 1 The Lamp", player.chapterNameText.getText().toString());
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);
    }

    @Test
    public void listenReadsPageAfterPageIntoTheNextChapterAndStopsAtTheBooksEnd() throws Exception {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.m1();
        String first = page.getPageText();
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                page.getWidth() / 2f, page.getHeight() / 2f, 0);
        page.dispatchTouchEvent(up);
        find(reader.getWindow().getDecorView(), "Listen").performClick();

        TextToSpeech tts = speaking();
        VoicePlayManager voice = ReaderHelper.getReaderCore().voicePlayManager;
        await(() -> voice.g0() == VoicePlayManager.c_2.STOP);
        List<String> texts = shadowOf(tts).getSpokenTextList();
        assertEquals(first, texts.get(0));
        assertTrue(texts.get(1).startsWith("Chapter 2 The Storm"));
        assertTrue(texts.get(texts.size() - 1).startsWith("Chapter 3 The Ship"));
        assertEquals(VoicePlayManager.c_2.STOP, voice.g0());
    }
}
