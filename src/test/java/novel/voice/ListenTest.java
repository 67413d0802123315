package novel.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.function.BooleanSupplier;

import ad.model.OnlineBookInfo;
import app.novel.reader.ReaderHelper;
import app.novel.shelf3.BookShelfManager;
import app.runtime2.AppRuntime;
import prefs.NovelPrefs;
import server.ContentServer;
import telrevo.TelreVoHelper;

/** Listening to a book: the reader's Listen entry reads the shown page aloud. */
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
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens book 1001 from the shelf. */
    private static FBReader openBook() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = 1001L;
        book.novelName = "The Lighthouse Keeper";
        BookShelfManager.getInstance(app).openOnlineBook(shelf, book, "shelf", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, intent).setup().get();
        ZLAndroidWidget page = reader.m1();
        await(() -> page.getPageText().contains("The lamp at the top"));
        return reader;
    }

    /** Opens book 1001, taps the page's middle for the menu and taps Listen. */
    private static FBReader openAndListen() throws InterruptedException {
        FBReader reader = openBook();
        ZLAndroidWidget page = reader.m1();
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                page.getWidth() / 2f, page.getHeight() / 2f, 0);
        page.dispatchTouchEvent(up);
        View listen = find(reader.getWindow().getDecorView(), "Listen");
        listen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The platform's speech engine answers that it is ready.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("TTS " + tts + " STATE " + ReaderHelper.getReaderCore().voicePlayManager.g0());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> spoken() != null);
        return reader;
    }

    @Test
    public void listenReadsTheShownPageAloud() throws Exception {
        FBReader reader = openAndListen();
        ZLAndroidWidget page = reader.m1();
        VoicePlayManager voice0 = ReaderHelper.getReaderCore().voicePlayManager;
        await(() -> voice0.g0() == VoicePlayManager.c_2.STOP);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("SPOKEN " + shadowOf(tts).getSpokenTextList() + "\nPAGE " + page.getPageIndex() + "/" + page.getPageCount() + " " + page.getPageText() + " STATE " + ReaderHelper.getReaderCore().voicePlayManager.g0());
        assertEquals(page.getPageText(), spoken());
        assertTrue(spoken().startsWith("Chapter 1 The Lamp"));
        VoicePlayManager voice = ReaderHelper.getReaderCore().voicePlayManager;
        assertEquals(VoicePlayManager.c_2.PLAYING, voice.g0());
    }

    @Test
    public void playerPage() throws Exception {
        FBReader reader = openBook();
        app.reading.progress.ReadProgress book = new app.reading.progress.ReadProgress("1001", "The Lighthouse Keeper", 1, 0, "", 0f, "1001001", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity.class)
                .putExtra("book_info", book).putExtra("key_open_new_book", true);
        com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity player = Robolectric.buildActivity(com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.dialog.TtsOptionDialog dialog = (tts.dialog.TtsOptionDialog) player.getFragmentManager()
                .findFragmentByTag(tts.dialog.TtsOptionDialog.Builder.class.getName());
        dialog.button1.performClick();
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> spoken() != null);
        System.out.println("PLAYER chapter=" + player.chapterNameText.getText() + " book=" + player.bookNameText.getText() + " state=" + ReaderState.getInstance().playState + " spoken=" + shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList() + " idx=" + app.tts2.TtsEngineHolder.getInstance().currentIndex + " cache=" + app.tts2.PlaybackSession.getInstance().chapterCache);
    }
}
