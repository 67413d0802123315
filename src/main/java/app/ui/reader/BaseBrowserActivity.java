/*
 * Activity layer for immersive reading, where one immersive flag decides whether pages load and
 * content refreshes through a ChapterLoader. The loader is created lazily on first need, and
 * turning immersion off releases it and drops the reference. Static inset values stored by
 * saveInsets are copied into the margins by restoreInsets, which then zeroes them.
 */
package app.ui.reader;

import android.app.Activity;

import bar.BubbleShareHelper;
import loader.ChapterLoader;
import swipe.TouchEventListener;
import novel.novel.reader.common.ImmersiveCoreActivity;

import java.lang.reflect.Method;

public class BaseBrowserActivity extends ImmersiveCoreActivity {
    /**
     * Static, so the stored insets are shared by every instance until restoreInsets consumes them.
     */
    public static void saveInsets(int left, int top, int right, int bottom) {
        savedLeft = left;
        savedTop = top;
        savedRight = right;
        savedBottom = bottom;
    }

    @Override
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /**
     * Swaps in the given loader, which the assignment requires to be a ChapterLoader subtype; the
     * new loader is refreshed only when another loader was already set, so the first assignment is
     * not refreshed.
     */
    public void setChapterLoader(BubbleShareHelper loader) {
        ChapterLoader oldLoader = chapterLoader;
        chapterLoader = loader;
        if (oldLoader != null) {
            loader.refresh();
        }
    }

    public void setScreenState(boolean sticky, TouchEventListener listener) {
        this.sticky = sticky;
        touchListener = listener;
    }

    /**
     * Does nothing unless immersive; the loader is created on first use.
     */
    public void loadPage(int index) {
        if (immersive) {
            if (chapterLoader == null) {
                chapterLoader = new ChapterLoader(this);
            }
            chapterLoader.load(index);
        }
    }

    @Override
    public void onThemeChanged(boolean nightMode) {
        if (immersive) {
            reloadContent();
        }
    }

    @Override
    public void reloadContent() {
        if (immersive) {
            if (chapterLoader == null) {
                chapterLoader = new ChapterLoader(this);
            }
            chapterLoader.refresh();
        }
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    @Override
    public void restoreInsets() {
        // Each pair is copied only when either of its values is nonzero, so a saved (0, 0) pair
        // keeps the current margins; the reset afterwards makes a second restore without a new
        // save change nothing.
        if (savedLeft != 0 || savedTop != 0) {
            marginLeft = savedLeft;
            marginTop = savedTop;
        }
        if (savedRight != 0 || savedBottom != 0) {
            marginRight = savedRight;
            marginBottom = savedBottom;
        }
        ImmersiveCoreActivity.saveInsets(0, 0, 0, 0);
    }

    @Override
    public void exitTranslucentMode() {
        try {
            // Calls Activity's non-public convertFromTranslucent through reflection; any failure
            // is printed and the activity stays as it was.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
            method.setAccessible(true);
            method.invoke(this, new Object[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    public void setImmersive(boolean immersive) {
        // The loader is released only on a change from true to false while one exists.
        if (!immersive && this.immersive && chapterLoader != null) {
            chapterLoader.release();
            chapterLoader = null;
        }
        // Stays false whenever ChapterLoader.supported is false, whatever the caller asks for.
        this.immersive = ChapterLoader.supported && immersive;
    }
}
