package novel.tts;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.novel.pay.PayPopupController;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import app.tts.countdown.CountdownManager;
import bus.EventBus;
import callbacks.WebActionHandler;
import catalog.listeners.CatalogMenuProvider;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.example.novelaarmerge.R;
import comment.CommentCache;
import contract.VoicePresenterContract;
import novel.voice.ReaderState;
import novel.voice.VoiceController;
import reader.tone.ToneMenuManager;
import repository.BookRepository;
import tts2.ResultCallback;
import tts2.TtsDialogs;
import tts2.TtsUtils;

/**
 * The listening player's presenter: takes the book from the intent, starts it, and turns the
 * player's buttons into read-aloud actions and menus.
 */
public class VoicePresenter implements VoicePresenterContract {

    /** Message that shows the pay popup (see TtsMessageHandler). */
    public static final int MSG_PAY_POPUP = 1002;

    public WebActionHandler view;
    /** The page dialogs and popups are shown on. */
    public WebActionHandler actionHandler;
    /** Message codes the presenter's handler serves. */
    public List<Integer> eventCodes;
    public PayPopupController payPopup;
    /**
     * A main-looper handler, so messages are served on the main thread whichever thread sends
     * them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new TtsMessageHandler(this, null));

    /** Opens the book of the intent's book_info when key_open_new_book asks for it. */
    public void handleIntent(Intent intent) {
        // Set before the intent checks, so dialogs have a host even when the intent opens no book.
        actionHandler = view;
        if (intent == null) {
            return;
        }
        ReadProgress book = (ReadProgress) intent.getSerializableExtra("book_info");
        // A book is set and started only when both the extra and the flag are present. Otherwise
        // the current book stays.
        if (book != null && intent.getBooleanExtra("key_open_new_book", false)) {
            ReaderState.getInstance().setCurrentBook(book);
            // Playback resumes only after the mobile-data check passes or isn't due.
            checkNetwork(new PlayerResumeCallback(this));
        }
    }

    public void onViewReady() {
        // The player is synced first, then the recommendation list loads.
        VoiceController.getInstance().syncPlayer(view);
        // The books recommended beside the one listened to.
        VoicePlayerAdView recommended = view.getActivity().findViewById(R.id.novel_voice_adview_container);
        if (recommended != null) {
            ((VoicePlaylist) VoicePlayerAdView.getPresenter(recommended)).loadPlaylist();
        }
    }

    public void onPause() {
        VoiceController.getInstance().storePosition();
    }

    public void detachView(Activity activity) {
        // Clears only the view of this activity. When an older activity is destroyed, a newer
        // player's view stays attached.
        if (view != null && view.getActivity() == activity) {
            view = null;
            actionHandler = null;
            // The global player reference is dropped only if it belongs to this activity.
            if (ReaderState.getInstance().player != null && ReaderState.getInstance().player.getActivity() == activity) {
                ReaderState.getInstance().player = null;
            }
        }
    }

    /** Asks about mobile data only while the reminder is due; otherwise listening goes on. */
    private void checkNetwork(ResultCallback callback) {
        if (TtsUtils.shouldRemindMobileNetwork()) {
            TtsDialogs.checkNetworkAndShowDialog(getActivity(), callback);
        } else {
            // With no reminder due, the callback runs at once with null, as if the check had
            // passed.
            callback.onResult(null);
        }
    }

    private Activity getActivity() {
        // Null once the view is detached. Dialogs then get no activity.
        return actionHandler != null ? actionHandler.getActivity() : null;
    }

    public void onPlayClick() {
        VoiceController controller = VoiceController.getInstance();
        // Pausing needs no network check. Only starting goes through it.
        if (controller.isPlayingState()) {
            controller.pauseAndSave();
        } else {
            checkNetwork(new PlayToggleCallback(this));
        }
    }

    public void onPreviousClick() {
        VoiceController.getInstance().playPreviousChapter();
    }

    public void onNextClick() {
        VoiceController.getInstance().playNextChapter();
    }

    public void onCatalogClick() {
        CatalogMenuProvider.getInstance().getMenuView().onSecondaryClick();
    }

    public void onTimbreClick() {
        ToneMenuManager manager = ToneMenuManager.getInstance();
        // Reuses the existing tone menu and creates it only on first use.
        ToneMenuView menu = manager.menuView != null ? manager.menuView : manager.createToneMenuView();
        menu.onSecondaryClick();
        manager.showToneMenu(true);
    }

    /** The reader side opens the speed menu and adds its levels. */
    public void onSpeedClick() {
        EventBus.getInstance().post("READER_MSG_SHOW_TTS_SPEED_MENU", null);
    }

    public void onTimerClick() {
        if (CountdownManager.menuView == null) {
            // Created once, with the activity of the first tap, and reused after that.
            CountdownManager.menuView = new CountdownMenuView(getActivity());
        }
        CountdownManager.menuView.onSecondaryClick();
    }

    public void onOpenVipClick() {
        // The popup goes through the handler, so it is shown on the main thread.
        handler.sendEmptyMessage(MSG_PAY_POPUP);
    }

    /** Back in the reader, the page follows the voice once it plays. */
    public void onCurrentPositionClick() {
        // The task is queued with the click time before the player closes.
        NovelStatUtils.postToExecutor(new WaitForPlayerTask(this, System.currentTimeMillis()));
        ReaderState.getInstance().closePlayer();
    }

    /** The text, chapter, book name and cover all lead back to the reader at the voice's place. */
    public void onTextContentClick() {
        onCurrentPositionClick();
    }

    public void onChapterNameClick() {
        onCurrentPositionClick();
    }

    public void onBookNameClick() {
        onCurrentPositionClick();
    }

    public void onBookCoverClick() {
        onCurrentPositionClick();
    }

    /**
     * A book off the shelf is added to it (the button then offers the shelf); from a book on it,
     * the home opens on the shelf and the player closes; listening goes on.
     */
    public void onBookshelfClick() {
        ReadProgress book = ReaderState.getInstance().currentBook;
        // Adding to the shelf stops here. The player stays open.
        if (!BookRepository.getInstance().isCached(book)) {
            CommentCache.addToShelf(book, 1);
            // The button is refreshed from the cache again, not assumed to have changed.
            view.setEnabledState(BookRepository.getInstance().isCached(book));
            return;
        }
        // The player closes only after the home is launched.
        NovelHomeActivity.launch(getActivity(), "tts", NovelHomeActivity.Tab.BOOKSHELF);
        ReaderState.getInstance().closePlayer();
    }

    /** Opens the home's book store and closes the player; listening goes on. */
    public void onBookCityClick() {
        NovelHomeActivity.launch(getActivity(), "tts", NovelHomeActivity.Tab.RECOMMEND);
        ReaderState.getInstance().closePlayer();
    }

    /** A dialog over the player closed: the player shows the read-aloud's state again. */
    public void onDialogDismissed() {
        // Skipped once the view is detached.
        if (view != null) {
            VoiceController.getInstance().syncPlayer(view);
        }
    }
}
