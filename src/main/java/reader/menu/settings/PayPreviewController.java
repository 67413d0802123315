/*
 * Puts a payment view over the reader page and tracks whether it is showing. `show` stops voice
 * playback, has the `ReaderManager` launcher build a fresh view and detaches the previous one. In
 * reading mode it only marks the view shown; otherwise it adds the view full-size to `container`,
 * turns the playback controller off and records reading-clock events. Every change of `state` goes
 * through `setShown`, which also tells the menu controller. `restoreOrientation` calls back into
 * the linked menu host and runs the reader's portrait action.
 */
package reader.menu.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import model.BookInfo;

import io.PlaybackController;

import java.util.ArrayList;

import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;

import stat.ReadingClock;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.render.ReaderAction;

import dc.ReaderContext;

import app.reader.view.ShiftPageViewController;

import app.reading.progress.ReaderManager;

import reader.controller.ReaderController;

public class PayPreviewController {

    /**
     * Rebuilt on every `show` call; null before the first call or when the launcher builds
     * nothing.
     */
    public View payView;
    public PayViewState state = PayViewState.Hide;
    public ViewGroup container;
    public Context context;
    public ReaderController book;
    public BookInfo payInfo;
    /**
     * Set by `ReadSettingsMenuView.initPayPreview`; `restoreOrientation` calls `onMenuOpened` on
     * it.
     */
    public ReadMenuHost menuView;
    public ArrayList pendingItems;

    public PayPreviewController(Context context, ViewGroup container,
                                ReaderController book) {
        this.context = context;
        this.container = container;
        this.book = book;
        this.pendingItems = new ArrayList<>();
    }

    /**
     * `state` is written before the menu controller is notified, so an `isShown` call made from
     * `onPayStateChanged` already sees the new value.
     */
    public final void setShown(boolean show) {
        state = (show ? PayViewState.Show : PayViewState.Hide);
        MenuController menuController = ReaderHelper.getMenuController();
        if (menuController != null) {
            menuController.onPayStateChanged();
        }
    }

    /**
     * Voice playback is stopped first, whatever happens next. Returns false when the launcher
     * yields no view or there is no container, and true otherwise.
     */
    public boolean show(BookInfo skit) {
        VoicePlayManager voicePlayManager = ReaderHelper.getReaderCore().voicePlayManager;
        if (voicePlayManager != null) {
            voicePlayManager.setPlayState(VoicePlayManager.PlayState.STOP);
        }

        ReaderManager readerManager = ReaderManager.getInstance(context);
        View previous = payView;
        payView = readerManager.launcher.createPayView(context, skit);
        // The old view is detached only when a different instance came back, so a reused view
        // stays attached. A null result still detaches the old one.
        if (previous != null && previous != payView && previous.getParent() instanceof ViewGroup) {
            ((ViewGroup) previous.getParent()).removeView(previous);
        }
        if (payView == null) {
            return false;
        }
        if (book != null) {
            book.refreshReaderView();
        }
        // In reading mode the view is neither added nor made visible, and playback and the clock
        // are left alone; only the state flips.
        if (ShiftPageViewController.isReadingModeActive()) {
            setShown(true);
            return true;
        }

        if (container != null) {
            // Added only while it has no parent, because Android's addView throws for a child that
            // already has one, as happens when the launcher reuses a view.
            if (payView.getParent() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(payView, lp);
            }
            payView.setVisibility(View.VISIBLE);
            PlaybackController.getInstance().setActive(false);
            setShown(true);
            ReadingClock.record("canvas", "pay");
            ReadingClock.recordBook(skit.bookId);
        } else {
            return false;
        }

        return true;
    }

    /**
     * The view is hidden but stays in the container. When no view exists the state is left
     * unchanged.
     */
    public void hide() {
        if (payView != null) {
            payView.setVisibility(View.GONE);
            setShown(false);
        }
    }


    public boolean isShown() {
        return state == PayViewState.Show;
    }

    /**
     * Does nothing without a book or context, and skips the orientation steps when `ZLibrary` has
     * no instance.
     */
    public void restoreOrientation() {
        if (book == null || context == null) {
            return;
        }
        if (menuView != null) {
            menuView.onMenuOpened();
        }
        ReaderManager readerManager = ReaderManager.getInstance(context);
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }
        // In landscape the portrait action runs and the column mode may be set to 2; the action
        // below then runs again. Other orientations get only that second run.
        if ("landscape".equals(library.getOrientationOption().getValue())) {
            ReaderContext readerContext = book;
            ReaderAction action = (ReaderAction) readerContext.actions.get("screenOrientationPortrait");
            if (action != null) {
                action.execute(new Object[0]);
            }
            // The column mode is changed only when it is not 0.
            if (readerManager.columnMode != 0) {
                readerManager.setColumnMode(2);
            }
        }
        ReaderContext readerContext = book;
        ReaderAction action = (ReaderAction) readerContext.actions.get("screenOrientationPortrait");
        if (action != null) {
            action.execute(new Object[0]);
        }
    }
}
