package novel.novel.reader.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.searchbox.novel.common.ui.bdview.slide.CustomSlidingPanelLayout;

import loader.ChapterLoader;
import swipe.TouchEventListener;

/**
 * Base of the app's pages: the immersive status bar, the enter and exit animations (kept as the
 * four "margins": enter, exit, back-enter, back-exit) and, for a sliding (sticky) page, the
 * swipe-back panel with the touch listener that tells whether a touch may slide the page.
 */
public abstract class ImmersiveCoreActivity extends Activity {
    /** Animations saved for the next page, shared by all pages until one restores them. */
    public static int savedLeft;
    public static int savedTop;
    public static int savedRight;
    public static int savedBottom;

    public ChapterLoader chapterLoader;
    /**
     * Taken from ChapterLoader.supported once, when the page is constructed.
     */
    public boolean immersive = ChapterLoader.supported;
    public boolean sticky;
    public TouchEventListener touchListener;
    public CustomSlidingPanelLayout slidingPanel;
    /** Set while the page waits to reload its content when it gets the focus back. */
    public boolean isPendingReload;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    /**
     * Writes the shared statics, so it overwrites whatever an earlier page saved.
     */
    public static void saveInsets(int left, int top, int right, int bottom) {
        savedLeft = left;
        savedTop = top;
        savedRight = right;
        savedBottom = bottom;
    }

    public abstract void setSticky(boolean sticky);

    public abstract void onThemeChanged(boolean nightMode);

    public abstract void reloadContent();

    public abstract boolean isImmersive();

    public abstract void restoreInsets();

    public abstract void exitTranslucentMode();

    public abstract void setMargins(int left, int top, int right, int bottom);

    public abstract void setImmersive(boolean immersive);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, as the margins are read right after it.
        restoreInsets();
        // Left and top are the enter and exit animations; when both are 0 the call is skipped and
        // the default transition stays.
        if (marginLeft != 0 || marginTop != 0) {
            overridePendingTransition(marginLeft, marginTop);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to change the transition finish starts; right and bottom are
        // the back-enter and back-exit animations.
        if (marginRight != 0 || marginBottom != 0) {
            overridePendingTransition(marginRight, marginBottom);
        }
    }

    /**
     * A sliding page (sticky) sits in the host's sliding panel, which asks the touch listener
     * whether a drag from the left edge may slide the page.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a listener no panel is attached, even on a sticky page.
        if (sticky && touchListener != null) {
            slidingPanel = CustomSlidingPanelLayout.attach(this, touchListener);
        }
    }

    /** True while the page can still be worked on: not finishing and not destroyed. */
    public boolean isValidState() {
        // isDestroyed needs API level 17 or later.
        return !isFinishing() && !isDestroyed();
    }

    /** Keeps the current orientation until the page asks for another one. */
    public void setFixedOrientation() {
        // Any orientation but landscape, undefined included, locks the page to portrait.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            // FLAG_TRANSLUCENT_STATUS lets the content draw under the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
