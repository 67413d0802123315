/*
 * Connects a ReaderController to the ReadingProgress view base. Margin, wallpaper, colour and
 * two-column queries read the controller's options and profile, and taps become controller actions
 * through a ChapterHelper chosen by tap-zone map name. In flick mode, press, fling and long press
 * go to the TTS player or the Android widget. The header and footer painters are built on first
 * request and then reused.
 */
package app.reader.render;

import android.content.res.Resources;

import java.util.Map;

import app.android.assets.AndroidLibrary;
import app.cache.PendingChapter;
import app.novel.reader.ReaderHelper;
import app.range.ErrorRetryListener;
import ac.ColorValue;
import bd.ReadingConfig;
import app.reader.progress.ReadingProgress;
import bc.TtsPlayer;
import app.reading.progress.mode.ScrollMode;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import reader.animation.AnimationDirection;
import reader.animation.PageAnimation;
import reader.controller.ReaderController;
import reader.controller.TapType;
import reader.controller.tap.TapMode;

public final class ReaderViewAdapter extends ReadingProgress {
    public PageHeaderPainter animator;
    public ChapterHelper cachedDirection;
    public ReaderController core;
    public boolean tapInProgress;
    public int touchX;
    public int touchY;
    /**
     * Volatile because getScheduler creates it with double-checked locking, and readers outside
     * the lock must see a fully built instance.
     */
    public volatile FooterPainter scheduler;

    public ReaderViewAdapter(ReaderController readerController) {
        super(readerController);
        this.core = readerController;
    }

    /**
     * Static accessors give outside code the adapter's chapter text, char width, controller and
     * touch and tap state; setTapInProgress returns the value it stored.
     */
    public static String getSelectedText(ReaderViewAdapter adapter, PendingChapter pendingChapter) {
        return adapter.getChapterText(pendingChapter);
    }

    public static ReaderController getCore(ReaderViewAdapter adapter) {
        return adapter.core;
    }

    public static boolean setTapInProgress(ReaderViewAdapter adapter, boolean tapInProgress) {
        adapter.tapInProgress = tapInProgress;
        return tapInProgress;
    }

    public static float getCharWidth(ReaderViewAdapter adapter, PendingChapter pendingChapter) {
        return adapter.measureCharWidth(pendingChapter);
    }

    public static int getTouchX(ReaderViewAdapter adapter) {
        return adapter.touchX;
    }

    public static int getTouchY(ReaderViewAdapter adapter) {
        return adapter.touchY;
    }

    public static boolean isTapInProgress(ReaderViewAdapter adapter) {
        return adapter.tapInProgress;
    }

    /**
     * A single tap becomes singleNotDoubleTap while double tap is enabled and singleTap otherwise,
     * so the tap-zone map can tell the two apart; the action is resolved from the tap position and
     * the canvas size.
     */
    @Override
    public boolean onSingleTap(int x, int y) {
        core.runAction(getAnimationDirection().getAction(x, y, getCanvasWidth(), getCanvasHeight(),
                core.enableDoubleTap.getValue() ? TapType.singleNotDoubleTap : TapType.singleTap), x, y);
        return true;
    }

    @Override
    public PageHeaderPainter getAnimator() {
        if (animator == null) {
            animator = new PageHeaderPainter(this);
        }
        return animator;
    }

    @Override
    public int getLeftMargin() {
        return this.core.rightMargin.getValue();
    }

    @Override
    public int getPageSpacing() {
        return this.core.bottomMargin.getValue();
    }

    @Override
    public int getRightMargin() {
        return this.core.spaceBetweenColumns.getValue();
    }

    @Override
    public int getTopMargin() {
        return this.core.topMargin.getValue();
    }

    @Override
    public boolean isPageEnd() {
        // True only for a canvas no taller than it is wide with twoColumnView on. For example,
        // width 1920 and height 1080 with the option set gives true, while width 1080 and height
        // 1920 gives false.
        return getCanvasHeight() <= getCanvasWidth() && this.core.twoColumnView.getValue();
    }

    @Override
    public int getViewWidth() {
        int width = core.leftMargin.getValue();
        if (core.appContext != null && core.appContext.getResources() != null) {
            Resources resources = core.appContext.getResources();
            // in landscape while loading, a third of the margin plus the status bar height
            if (ReaderHelper.isLandscape() && core.isLoading) {
                // Integer division truncates: a left margin of 31 with a 60-pixel status bar gives
                // 60 + 10 = 70.
                width = util.ReaderHelper.getStatusBarHeightFromResources(resources)
                        + (width / 3);
            }
        }
        return width;
    }

    /**
     * Returns null for an empty wallpaper path and for a path whose file cannot be created or does
     * not exist, so callers get either null or an existing file.
     */
    @Override
    public ZLFile getCurrentFile() {
        String path = this.core.getProfile().wallpaper.get();
        if ("".equals(path)) {
            return null;
        }
        ZLFile file = ZLFile.createFileByPath(path);
        if (file == null || !file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * A missing profile yields ColorValue(0). Element types 1 and 2 both map to highlightColor,
     * and every other type maps to textColor.
     */
    @Override
    public ColorValue getHighlightStyle(ErrorRetryListener element) {
        ReaderProfile profile = this.core.getProfile();
        if (profile == null) {
            return new ColorValue(0);
        }
        byte b = element.type;
        if (b == 1) {
            this.core.getClass();
            return profile.highlightColor.getValue();
        }
        if (b != 2) {
            return profile.textColor.getValue();
        }
        return profile.highlightColor.getValue();
    }

    /**
     * Double-checked creation locked on FooterPainter.class: the first caller builds the painter
     * and registers its refreshTask with the controller through addTimerTask(7500, 15000), so
     * later calls on this adapter add no second timer.
     */
    public FooterPainter getScheduler() {
        if (this.scheduler == null) {
            synchronized (FooterPainter.class) {
                if (this.scheduler == null) {
                    this.scheduler = new FooterPainter(this);
                    this.core.addTimerTask(this.scheduler.refreshTask, 7500, 15000);
                }
            }
        }
        return this.scheduler;
    }

    public PageAnimation getDefaultAnimation() {
        return PageAnimation.EXTRUDE;
    }

    @Override
    public ColorValue getBookmarkStyle() {
        return this.core.getProfile().backgroundColor.getValue();
    }

    /**
     * Resolves the tap-zone map name; an empty option falls back to "right_to_left" for horizontal
     * paging and "up" otherwise. cachedDirection is reused while the name is unchanged. A new name
     * is looked up in the shared ChapterHelper.instances map, and on a miss a helper is created
     * and stored, so each name keeps one shared helper.
     */
    public final ChapterHelper getAnimationDirection() {
        ReadingConfig config = this.core.tapManager;
        String name = config.tapZoneMapName.get();
        if ("".equals(name)) {
            name = config.horizontal.getValue() ? "right_to_left" : "up";
        }
        if (this.cachedDirection == null || !name.equals(this.cachedDirection.name)) {
            Map<String, ChapterHelper> map = ChapterHelper.instances;
            ChapterHelper transitionManager = map.get(name);
            if (transitionManager == null) {
                transitionManager = new ChapterHelper(name);
                map.put(name, transitionManager);
            }
            this.cachedDirection = transitionManager;
        }
        return this.cachedDirection;
    }

    /**
     * Flick handling in onPress, onFling and onLongPress is active only for the byFlick and
     * byTapAndFlick scrolling modes.
     */
    public final boolean isFlickMode() {
        TapMode onTapType = this.core.tapManager.scrollingMode.getValue();
        return onTapType == TapMode.byFlick || onTapType == TapMode.byTapAndFlick;
    }

    /**
     * True when paging is vertical and the reader view's controller uses ScrollMode.scroll
     * animation; onLongPress uses this to send long presses to the Android widget.
     */
    public boolean isShiftTapMode() {
        return !this.core.tapManager.horizontal.getValue()
                && this.core.getReaderView()
                        .core.tapManager.animation.getValue() == ScrollMode.scroll;
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        core.runAction(getAnimationDirection().getAction(x, y, getCanvasWidth(), getCanvasHeight(),
                TapType.doubleTap), x, y);
        return true;
    }

    @Override
    public boolean onFling(int x, int y, boolean reversed) {
        // Flings outside flick mode are still reported as handled. The direction is rightToLeft
        // for horizontal paging and up otherwise, and nothing runs when there is no TTS player.
        if (isFlickMode()) {
            AnimationDirection animationDirection =
                    this.core.tapManager.horizontal.getValue()
                            ? AnimationDirection.rightToLeft
                            : AnimationDirection.up;
            TtsPlayer ttsPlayer = this.core.getTtsPlayer();
            if (ttsPlayer != null) {
                ttsPlayer.startFling(x, y, animationDirection, reversed);
            }
        }
        return true;
    }

    /**
     * Looks up the cursor position for the chapter index and source model in textModels, then
     * returns textModels' reading progress for that chapter and position.
     */
    public final float measureCharWidth(PendingChapter pendingChapter) {
        int chapterIndex = pendingChapter.chapterIndex;
        String position = this.textModels != null ? this.textModels.getCursorPosition(chapterIndex, pendingChapter.sourceModel) : null;
        // Gives 0 while textModels is null.
        return this.textModels != null ? this.textModels.getReadingProgress(chapterIndex, position) : 0.0f;
    }

    @Override
    public boolean onTouchUp(int x, int y) {
        return false;
    }

    @Override
    public boolean onPress(int x, int y) {
        // Locked on the adapter so touchX and touchY are stored together with the start of the
        // manual scroll.
        synchronized (this) {
            if (isFlickMode()) {
                this.touchX = x;
                this.touchY = y;
                TtsPlayer ttsPlayer = this.core.getTtsPlayer();
                if (ttsPlayer != null) {
                    ttsPlayer.startManualScroll(x, y);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onLongPress(int x, int y) {
        // In shift-tap mode a long press goes to the Android widget, returning false if the
        // library, its reader view or the widget is missing. Otherwise it starts an animated
        // scroll at the configured animation speed.
        if (isFlickMode()) {
            if (isShiftTapMode()) {
                AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
                if (library == null
                        || library.getReaderView() == null) {
                    return false;
                }
                ZLAndroidWidget widget = library.getWidget();
                if (widget == null) {
                    return false;
                }
                widget.handleLongPress();
            } else {
                ReaderController controller = this.core;
                int speed = controller.tapManager.animationSpeed.getValue();
                TtsPlayer ttsPlayer = controller.getTtsPlayer();
                if (ttsPlayer != null) {
                    ttsPlayer.startAnimatedScroll(x, y, speed);
                }
            }
        }
        return true;
    }

    /** Clears what an earlier layout left on the page before it is laid out again. */
    public void preparePage(reader.page.PageItem item) {
        item.pageViews.clear();
        item.hyperlinks.clear();
    }
}
