/*
 * Serves as the common base of the reader's parts. The concrete methods look up the page widget
 * and the application context through static helpers and post delayed work to the main thread. The
 * abstract methods leave pages, themes, voice and settings to the subclass. The widget is looked
 * up again on each call and never cached, so getWidget, getTtsPlayer and refreshPage always act on
 * the helper's current widget.
 */
package dc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import bc.TtsPlayer;

import app.cache.TextModelList;
import app.menu2.ReaderVoiceMenu;
import app.novel.reader.ReaderHelper;
import app.range.AbstractTextLayout;
import app.reader2.ActivityHolder;
import app.reading.progress.mode.ScrollMode;
import appcontext.AppContextProvider;

/**
 * The paged reader's core: its named actions, the text layout on screen and its voice menu, and
 * what the reader's parts ask of the reader (pages, themes, voice, settings).
 */
public abstract class ReaderContext extends ActivityHolder {
    /** The reader's actions by name ("exit", "night", "increaseFont"...). */
    public final HashMap<String, Object> actions = new HashMap<>();
    /** The text layout of the page on screen. */
    public AbstractTextLayout pageLayout;
    public ReaderVoiceMenu voiceMenu;
    /**
     * Bound to the main looper when the object is built, so tasks passed to postDelayed run on the
     * UI thread whatever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Context getApplicationContext() {
        return AppContextProvider.getContext();
    }

    /** The page view. */
    public View getWidget() {
        return ReaderHelper.getReaderWidget();
    }

    /** The page view as the engine's view widget. */
    public TtsPlayer getTtsPlayer() {
        // The same widget that getWidget returns, typed here as the player.
        return ReaderHelper.getReaderWidget();
    }

    public View getMainView() {
        return getWidget();
    }

    /** Draws the page on screen again. */
    public void refreshPage() {
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        // The helper may return no widget, and then the redraw is skipped.
        if (widget != null) {
            widget.repaint();
        }
    }

    public void refresh() {
        // Does the same redraw as refreshPage.
        refreshPage();
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * These methods are for the subclass to implement, and no concrete method of this class calls
     * any of them.
     */
    public abstract boolean isSystemBrightness();
    public abstract boolean isVoicePlaying();
    public abstract void applyNightColorProfile();
    public abstract void applyDayColorProfile();
    public abstract TextModelList getBookModel();
    public abstract void refreshAfterScreenChange();
    public abstract void stopVoicePlay();
    public abstract void downloadChapter(int chapterIndex);
    public abstract void onPayEvent(int event, int payload);
    public abstract void onChapterReady(int chapterIndex, boolean needCharge, String doubleTotal);
    public abstract void setViewTheme(View view, String useClass);
    public abstract void setViewFont(View rootView, String fontName);
    public abstract void setSetting(String key, String profileName);
    public abstract void onScreenModeChanged(ScrollMode mode);
    public abstract boolean isAutoPageTurn();
    public abstract long getAutoSwitchNight();
    public abstract long getAutoSwitchDay();
    public abstract boolean isPageViewLocked();
    public abstract int getCurrentPage();
    public abstract String getCurrentChapterTitle();
    public abstract String getCurrentCatalogName();
    public abstract ScrollMode getPageTurnMode();
    public abstract int getPageSpeed();
    public abstract boolean isNightModeAllowed();
    public abstract boolean isAllScreen();
    public abstract void setMenuOrientation(boolean portrait);
    public abstract boolean isMenuVisible();
    public abstract boolean isDarkProfile();
    public abstract boolean onTouch(MotionEvent event);
}
