/*
 * Robolectric tests of listening to book 1001 from the content server, both on the voice player
 * page and through the reader's Listen menu entry. openBook opens the book from the shelf into
 * FBReader and waits for its first page. startPlayer then starts the player activity, and
 * openPlayer also answers its mobile data prompt. speaking() reports the shadow speech engine
 * ready and waits for the first spoken text, and most tests begin with these steps in that order.
 * Singletons such as TtsPlayer, ReaderState, the reader core, the preference stores and the book
 * database outlive a test, so setUp and tearDown, and some tests, reset the parts that matter. The
 * last test checks PlaybackSession's word lookup on a chapter built by hand, without any UI.
 */
package novel.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.find;
import static start.Start.startServer;
import static start.Start.awaitTicking;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import ad.model.OnlineBookInfo;
import app.novel.reader.ReaderHelper;
import app.novel.shelf3.BookShelfManager;
import app.reading.player.PlayState;
import app.config4.ClickThrottle;
import app.fennovex.BookDatabase;
import catalog.listeners.CatalogMenuProvider;
import app.reading.progress.ReadProgress;
import prefs.NovelPrefs;
import reader.speed.SpeedMenuManager;
import reader.tone.ToneMenuManager;
import server.ContentServer;
import app.tts.TtsPlayer;
import app.tts.countdown.CountdownManager;
import app.tts2.PlaybackSession;
import app.tts2.TtsEngineHolder;
import app.voicedata.ChapterEntry;
import app.voicedata.PageEntry;
import org.json.JSONObject;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownItemView;
import comment.CommentCache;
import io.SpeechSettings;
import tts.dialog.TtsOptionDialog;
import tts2.ResultCallback;
import tts2.TtsDialogs;

/**
 * Listening to book 1001 of the content server, open in the reader: from the player page, and
 * from the reader menu's Listen entry. The platform's speech engine answers ready when asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h240dp")
public class ListenTest {
    /**
     * The current test's server, stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
        // The preference stores outlive a test: the mobile data prompt is due again.
        NovelPrefs.get("NOVEL_SP_GLOBAL_TTS").putLong("key_mobile_network_no_more_remind_time", 0L);
        // Book 1001 offers listening time for a video: the time is granted, as a watched video grants it.
        NovelPrefs.get("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", Long.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.stop();
        // The reader's core outlives a test: its speech engine goes with the test's.
        if (ReaderHelper.getReaderCore() != null) {
            // Releasing the voice manager keeps speech from a finished test from reaching the next
            // test's engine.
            ReaderHelper.getReaderCore().voicePlayManager.release();
        }
    }

    /** The speech engine, once it answered ready and was given a text. */
    private static TextToSpeech speaking() throws InterruptedException {
        // The engine is created by the code under test, so the test waits until Robolectric has
        // recorded one.
        awaitTicking(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers SUCCESS to the engine's init listener itself, standing in for the
        // platform reporting the engine ready; the next wait for spoken text depends on this call.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Returns once the engine has been given its first text, so callers can read the spoken
        // list straight away.
        awaitTicking(() -> shadowOf(tts).getLastSpokenText() != null);
        return tts;
    }

    private static FBReader openBook() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A plain activity serves as the shelf page from which the book is opened.
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineBookInfo book = new OnlineBookInfo();
        book.gId = 1001L;
        book.novelName = "The Lighthouse Keeper";
        // openOnlineBook starts the reader through an intent, which the next line takes from the
        // application's started activities and builds into a real FBReader.
        BookShelfManager.getInstance(app).openOnlineBook(shelf, book, "shelf", false);
        FBReader reader = Robolectric.buildActivity(FBReader.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the first page is laid out with the chapter's opening text, so callers can
        // read or tap the page.
        awaitTicking(() -> reader.getWidget().getPageText().contains("The lamp at the top"));
        return reader;
    }

    /** The player page on book 1001, listening to it asked for. */
    private static NovelVoicePlayerActivity startPlayer() throws InterruptedException {
        // The book is opened in the reader before the player page starts on it.
        openBook();
        // Position id "1001" and chapter id "1001001" are the values that the player test later
        // reads back as positionId.
        ReadProgress book = new ReadProgress("1001", "The Lighthouse Keeper", 1, 0, "", 0f, "1001001", null);
        // key_open_new_book set to true has the player start the book named by book_info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)
                .putExtra("book_info", book).putExtra("key_open_new_book", true);
        NovelVoicePlayerActivity player =
                Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
        // Idling the main looper runs the work that the player posted at start, such as showing
        // the mobile data prompt.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** The mobile data prompt over the page, or null. */
    private static TtsOptionDialog prompt(Activity page) {
        // The prompt is a fragment tagged with its builder's class name; null means it is not
        // showing.
        return (TtsOptionDialog) page.getFragmentManager()
                .findFragmentByTag(TtsOptionDialog.Builder.class.getName());
    }

    /** The player page, its mobile data prompt answered with the first button. */
    private static NovelVoicePlayerActivity openPlayer() throws InterruptedException {
        NovelVoicePlayerActivity player = startPlayer();
        // The first button listens in standard quality; the box is left as it is, so the prompt
        // stays away for the rest of the test.
        prompt(player).button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** A tap on a player button, past the player's one-second tap guard. */
    private static void tap(View view) {
        // Clearing the shared throttle time means two taps in a row are not taken as one.
        ClickThrottle.lastThrottleTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerPageReadsTheChapterAloud() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();

        // The first text is the chapter title, and the second is the opening body text.
        List<String> texts = shadowOf(speaking()).getSpokenTextList();
        assertEquals("Chapter 1 The Lamp", texts.get(0));
        assertTrue(texts.get(1).startsWith("The lamp at the top of the tower"));
        // Play state is set asynchronously, so the test waits for it before reading it.
        awaitTicking(() -> ReaderState.getInstance().isPlaying());
        assertFalse(player.isFinishing());
        assertEquals("Chapter 1 The Lamp", player.chapterNameText.getText().toString());
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);
    }

    /** A tap on the page shows the reader's menu, whose Listen is tapped. */
    private static void listen(FBReader reader) {
        ZLAndroidWidget page = reader.getWidget();
        // A single ACTION_UP at the page's centre is the tap that brings up the reader's menu.
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                page.getWidth() / 2f, page.getHeight() / 2f, 0);
        page.dispatchTouchEvent(up);
        // The Listen entry is found by its text anywhere in the reader's window.
        find(reader.getWindow().getDecorView(), "Listen").performClick();
    }

    @Test
    public void listenReadsPageAfterPageIntoTheNextChapterAndStopsAtTheBooksEnd() throws Exception {
        FBReader reader = openBook();
        // The visible page's text is expected back as the first text spoken.
        String first = reader.getWidget().getPageText();
        listen(reader);

        TextToSpeech tts = speaking();
        VoicePlayManager voice = ReaderHelper.getReaderCore().voicePlayManager;
        // Listening runs on page after page until the book ends, when the voice manager reaches
        // STOP.
        awaitTicking(() -> voice.getPlayState() == VoicePlayManager.PlayState.STOP);
        List<String> texts = shadowOf(tts).getSpokenTextList();
        assertEquals(first, texts.get(0));
        // The second text already belongs to chapter 2, which shows that speech crossed the
        // chapter boundary.
        assertTrue(texts.get(1).startsWith("Chapter 2 The Storm"));
        // The last text comes from chapter 3, which this book's catalog lists as its last chapter.
        assertTrue(texts.get(texts.size() - 1).startsWith("Chapter 3 The Ship"));
        assertEquals(VoicePlayManager.PlayState.STOP, voice.getPlayState());
    }

    @Test
    public void pauseStopsTheSpeechAndResumeAndSeekSpeakOnFromTheirPage() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        List<String> chapter = shadowOf(tts).getSpokenTextList();
        // The chapter's time is derived from its characters at five per second.
        int characters = 0;
        for (String text : chapter) {
            characters += text.length();
        }
        // The chapter's length shows as its total time, the part before the text being spoken
        // (the platform's speech starts each text at once here) as the current time.
        int last = chapter.size() - 1;
        // The seek bar moves only once playback reports progress, and the times are checked after
        // that.
        awaitTicking(() -> player.seekBar.getProgress() > 0);
        // Integer division comes first: for example, 1003 characters give 200 seconds, so the
        // total shows formatTime(200000).
        assertEquals(CommentCache.formatTime(characters / 5 * 1000L), player.totalTimeText.getText().toString());
        // The text being spoken counts as not yet spoken, so its length is left out of the current
        // time.
        int spoken = (characters - chapter.get(last).length()) / 5;
        assertEquals(CommentCache.formatTime(spoken * 1000L), player.currentTimeText.getText().toString());

        // Tapping the play button while playing pauses and stops the engine.
        tap(player.playAnimView);
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);

        // The prompt's ticked box keeps it away for a day.
        tap(player.playAnimView);
        assertNull(prompt(player));
        List<String> resumed = shadowOf(tts).getSpokenTextList();
        // Resuming speaks the paused text again, which appends it to the spoken list at index
        // chapter.size().
        assertEquals(chapter.get(last), resumed.get(chapter.size()));
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);

        // A drag to the seconds of the second text speaks on from there.
        int second = (chapter.get(0).length() + 4) / 5;
        // Calls the player's listener directly, with fromUser set to true, as a drag on the seek
        // bar would.
        TtsPlayer.getInstance().onProgressChanged(player.seekBar, second, true);
        assertEquals(CommentCache.formatTime(second * 1000L), player.currentTimeText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sought = shadowOf(tts).getSpokenTextList();
        // After the seek, the next text spoken is the second text of the chapter.
        assertEquals(chapter.get(1), sought.get(resumed.size()));
    }

    @Test
    public void mobileDataPromptListensInTheChosenQualityAndAsksAgainWhenUnticked() throws Exception {
        NovelVoicePlayerActivity player = startPlayer();
        TtsOptionDialog prompt = prompt(player);
        assertEquals("Listen in standard quality", prompt.button1.getText().toString());
        assertEquals("Listen in high quality", prompt.button2.getText().toString());
        // Tapping the box unticks it, so the prompt comes back when playback is paused and resumed
        // below.
        prompt.checkboxLayout.performClick();
        prompt.button2.performClick();
        speaking();
        // The second button picked high quality, and the choice is stored in SpeechSettings.
        assertTrue(SpeechSettings.isHighQuality());

        tap(player.playAnimView);
        tap(player.playAnimView);
        // The prompt shows again because the box was unticked, and this time standard quality is
        // picked.
        prompt(player).button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpeechSettings.isHighQuality());
    }

    @Test
    public void theMobileDataPromptTurnedWithTheScreenStillAsksAndItsAnswerLetsTheOtherPromptsShow() throws Exception {
        openBook();
        ReadProgress book = new ReadProgress("1001", "The Lighthouse Keeper", 1, 0, "", 0f, "1001001", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)
                .putExtra("book_info", book).putExtra("key_open_new_book", true);
        ActivityController<NovelVoicePlayerActivity> screen =
                Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as a screen turn does; the prompt must
        // survive on the new instance.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        TtsOptionDialog turned = prompt(screen.get());
        assertEquals("Listen in standard quality", turned.button1.getText().toString());
        turned.button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Chapter 1 The Lamp", shadowOf(speaking()).getSpokenTextList().get(0));
        // Answering the rebuilt prompt also clears the shared flag that would hold other prompts
        // back.
        assertFalse(TtsDialogs.suppressed);
    }

    @Test
    public void onWifiListeningStartsWithoutTheMobileDataPrompt() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is the case in which the mobile data prompt is skipped.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NovelVoicePlayerActivity player = startPlayer();
        assertNull(prompt(player));
        assertEquals("Chapter 1 The Lamp", shadowOf(speaking()).getSpokenTextList().get(0));
    }

    /** Whether the player's network watch is registered with the app. */
    private static boolean watchesTheNetwork() {
        // The network watch is found by identity among the receivers registered with the
        // application.
        Object watch = TtsPlayer.getInstance().networkProcessor;
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == watch);
    }

    @Test
    public void backInTheReaderThePlayerStopsWatchingTheNetworkAndANewStartWatchesAgain() throws Exception {
        // The player outlives a test: this test's player watches with this test's app.
        TtsPlayer.sInstance = null;
        NovelVoicePlayerActivity player = openPlayer();
        assertTrue(watchesTheNetwork());

        // Tapping the text area leaves the player for the reader, which unregisters the watch, but
        // only asynchronously, hence the wait.
        tap(player.textContentView);
        awaitTicking(() -> !watchesTheNetwork());
        assertFalse(watchesTheNetwork());
        // Starting the voice again registers the same watch once more.
        VoiceController.getInstance().startVoice();
        assertTrue(watchesTheNetwork());
    }

    @Test
    public void theNetworkCheckOnWifiListensOnWithoutTheMobileDataPrompt() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] listened = {false};
        // On Wi-Fi the check shows no prompt and calls back right away with the go-ahead.
        TtsDialogs.checkNetworkAndShowDialog(page, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                listened[0] = true;
            }
        });
        // Idling runs anything that the check posted before the prompt and the callback are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(page));
        assertTrue(listened[0]);
    }

    @Test
    public void listenShowsTheVoiceMenuWhoseTapOpensThePlayerOnTheBookRead() throws Exception {
        FBReader reader = openBook();
        listen(reader);
        speaking();
        // While the book is being read aloud, the reader shows the floating voice menu.
        View menu = reader.findViewById(R.id.novel_voice_sib_float_menu);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelVoicePlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player is started on the book being read, passed as a ReadProgress whose positionId
        // is the book id.
        assertEquals("1001", ((ReadProgress) next.getSerializableExtra("book_info")).positionId);
        // Opening the player stops the reader's own read-aloud.
        assertEquals(VoicePlayManager.PlayState.STOP, ReaderHelper.getReaderCore().voicePlayManager.getPlayState());
    }

    @Test
    public void speedMenuListsTheLevelsAndATapSpeaksOnAtThatSpeed() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        int spoken = shadowOf(tts).getSpokenTextList().size();
        tap(player.speedLayout);
        // The speed menu is a popup held by the SpeedMenuManager singleton.
        PopupWindow menu = SpeedMenuManager.getInstance().menuView.popup;
        assertTrue(menu.isShowing());
        find(menu.getContentView(), "1.5x").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 1.5x is stored as speed level 7, and picking it speaks the current text again at that
        // speed.
        assertEquals(7, SpeechSettings.getSpeed());
        assertTrue(shadowOf(tts).getSpokenTextList().size() > spoken);
        // TextToSpeech keeps the rate times 100 in its private mParams bundle, read here by
        // reflection: 1.5 gives 150.
        Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        assertEquals(150, ((Bundle) params.get(tts)).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    public void toneRowsNameTheVoicesAndATapSpeaksOnInThatVoice() throws Exception {
        // The voices must be registered before the engine is created so that the tone menu can map
        // rows to them.
        ShadowTextToSpeech.addVoice(new Voice("voice-a", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
        ShadowTextToSpeech.addVoice(new Voice("voice-b", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null));
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        tap(player.timbreLayout);
        PopupWindow menu = ToneMenuManager.getInstance().menuView.popup;
        assertTrue(menu.isShowing());
        // The fourth row, "Female", is voice 3: of the two voices, the second.
        ((View) find(menu.getContentView(), "Female").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Female", player.timbreText.getText().toString());
        // The engine's current voice is the second registered voice.
        assertEquals("voice-b", shadowOf(tts).getCurrentVoice().getName());
    }

    @Test
    public void catalogListsTheChaptersAndATapPlaysThatChapter() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        tap(player.catalogLayout);
        PopupWindow menu = CatalogMenuProvider.getInstance().menuView.popup;
        assertTrue(menu.isShowing());
        View catalog = menu.getContentView();
        // The catalog header counts the book's three chapters.
        assertEquals("3 chapters", ((TextView) catalog.findViewById(R.id.chapter_title)).getText().toString());
        ListView chapters = catalog.findViewById(R.id.chapterList);
        // Builds the row for index 2, the third chapter, from the list's adapter; clicking it
        // starts that chapter.
        View third = chapters.getAdapter().getView(2, null, chapters);
        assertEquals("Chapter 3 The Ship", ((TextView) third.findViewById(R.id.chapter_name)).getText().toString());
        third.performClick();

        // The chapter's title is spoken first, and the player's chapter name updates
        // asynchronously after it.
        awaitTicking(() -> shadowOf(tts).getSpokenTextList().contains("Chapter 3 The Ship"));
        awaitTicking(() -> "Chapter 3 The Ship".contentEquals(player.chapterNameText.getText()));
        assertEquals("Chapter 3 The Ship", player.chapterNameText.getText().toString());
    }

    @Test
    public void sleepTimerShowsItsTimeAndPausesTheSpeechWhenItEnds() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        tap(player.timerButton);
        PopupWindow menu = CountdownManager.menuView.popup;
        assertTrue(menu.isShowing());
        View fifteen = find(menu.getContentView(), "15\u5206\u949f");
        // The label is a text view inside the item, so the test climbs parents until it reaches
        // the CountdownItemView that takes the click.
        while (!(fifteen instanceof CountdownItemView)) {
            fifteen = (View) fifteen.getParent();
        }
        fifteen.performClick();
        // Five minutes into a fifteen-minute timer, the shown time is 10:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("10:00", player.timerText.getText().toString());

        // The remaining ten minutes run out, which pauses the speech.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
    }

    @Test
    public void theTimersOffRowKeepsItsOwnLabelWhenTheMenuOpensAgain() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        speaking();
        tap(player.timerButton);
        PopupWindow menu = CountdownManager.menuView.popup;
        // The off row is found by its label and climbed to its item view in the same way.
        View off = find(menu.getContentView(), "\u4e0d\u5f00\u542f");
        while (!(off instanceof CountdownItemView)) {
            off = (View) off.getParent();
        }
        off.performClick();
        // The menu is closed by hand after the off row is picked.
        CountdownManager.menuView.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        tap(player.timerButton);
        assertTrue(menu.isShowing());
        // Reopening the menu still shows the off row under its own label.
        assertNotNull(find(menu.getContentView(), "\u4e0d\u5f00\u542f"));
    }

    @Test
    public void playerRecommendsTheOtherBooksAndATapOpensOnesDetail() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        View strip = player.findViewById(R.id.novel_voice_ad_rl_root);
        // The recommendation strip appears only after its books load.
        awaitTicking(() -> strip.getVisibility() == View.VISIBLE);
        View first = player.findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        assertEquals("A Garden in Winter", ((TextView) first.findViewById(R.id.novel_voice_ad_tv_book_name)).getText().toString());
        first.performClick();

        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets book 1002 in its request post data, and the player finishes.
        assertTrue(detail.getStringExtra("key_request_postdata").contains("\"gid\":\"1002\""));
        assertTrue(player.isFinishing());
    }

    @Test
    public void shelfButtonAddsTheBookThenOpensTheShelfAndTheStoreButtonOpensTheStore() throws Exception {
        // The database is a singleton, so the book is deleted first to make sure the first tap
        // adds it.
        Application app = RuntimeEnvironment.getApplication();
        // The database outlives a test: the book starts off the shelf.
        BookDatabase.getInstance().deleteBook(1001L);
        NovelVoicePlayerActivity player = openPlayer();
        speaking();
        // Off the shelf, the shelf button shows its add label.
        assertEquals("加入书架", player.bookshelfText.getText().toString());
        tap(player.bookshelfLayout);
        assertEquals("去书架", player.bookshelfText.getText().toString());
        assertNotNull(BookDatabase.getInstance().getBookInfo(1001L, true));
        // The first tap only adds the book and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(player.bookshelfLayout);
        // The second tap opens the home page on its bookshelf tab and finishes the player.
        assertEquals("BOOKSHELF", shadowOf(app).getNextStartedActivity().getStringExtra("home_tab"));
        assertTrue(player.isFinishing());
        // The store button opens the home page on its recommend tab.
        tap(player.bookCityButton);
        assertEquals("RECOMMEND", shadowOf(app).getNextStartedActivity().getStringExtra("home_tab"));
    }

    /** The read-aloud notification's button, pressed as the user presses it. */
    private static void press(Notification notification, int button) {
        Application app = RuntimeEnvironment.getApplication();
        // Applies the notification's expanded RemoteViews into a throwaway FrameLayout and clicks
        // the button there; idling lets the work that the click posts run.
        notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationOfAShelfBookPausesPlaysAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlineBookInfo onShelf = new OnlineBookInfo();
        onShelf.gId = 1001L;
        onShelf.novelName = "The Lighthouse Keeper";
        onShelf.novelSrc = "local";
        // The notification is tested for a book that is already on the shelf.
        BookShelfManager.getInstance(app).addBook(onShelf, true);
        NovelVoicePlayerActivity player = openPlayer();
        TextToSpeech tts = speaking();
        int spoken = shadowOf(tts).getSpokenTextList().size();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player posts a single read-aloud notification, asynchronously.
        awaitTicking(() -> shadowOf(notifications).size() == 1);
        Notification playing = shadowOf(notifications).getAllNotifications().get(0);
        View shown = playing.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("The Lighthouse Keeper", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Chapter 1 The Lamp", ((TextView) shown.findViewById(R.id.chapterTitle)).getText().toString());

        press(playing, R.id.playBtn);
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);

        // The notification is read again before each press, since the press before may have posted
        // a new one.
        press(shadowOf(notifications).getAllNotifications().get(0), R.id.playBtn);
        assertEquals(PlayState.PLAYING, ReaderState.getInstance().playState);
        assertTrue(shadowOf(tts).getSpokenTextList().size() > spoken);

        // Close pauses playback and removes the notification but leaves the player page open.
        press(shadowOf(notifications).getAllNotifications().get(0), R.id.close);
        assertEquals(PlayState.PAUSE, ReaderState.getInstance().playState);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aCharacterOffsetNamesTheWordOnItsPage() throws Exception {
        // A chapter with index 7 and two pages, "Hello " with 6 characters and "world", is built
        // by hand for the lookup.
        ChapterEntry chapter = new ChapterEntry();
        chapter.chapterIndex = 7;
        String[] texts = {"Hello ", "world"};
        for (int i = 0; i < texts.length; i++) {
            PageEntry page = new PageEntry();
            page.index = i;
            page.text = texts[i];
            chapter.pages.put(i, page);
        }
        PlaybackSession session = PlaybackSession.getInstance();
        // The current index is shared engine state, so it is saved here and restored in the
        // finally block.
        int index = TtsEngineHolder.getInstance().currentIndex;
        session.chapterCache.put("listen-word", chapter);
        // The current index must match the chapter's chapterIndex of 7 for getWordInfo to pick
        // this chapter.
        TtsEngineHolder.getInstance().currentIndex = 7;
        try {
            // Offset 7 is the second character of the second page.
            JSONObject word = (JSONObject) session.getWordInfo("7");
            // Offset 7 minus the first page's 6 characters leaves offset 1 on page 1, which is "o"
            // at word index 1.
            assertEquals(1, word.getInt("index"));
            assertEquals("o", word.getString("word"));
            assertEquals(1, word.getInt("wordindex"));
        } finally {
            // Removing the cached chapter keeps it from reaching later tests through the shared
            // session.
            session.chapterCache.remove("listen-word");
            TtsEngineHolder.getInstance().currentIndex = index;
        }
    }
}
