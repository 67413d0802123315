/*
 * Abstract bridge through which reader code asks about and drives the hosting activity: page-turn
 * mode, book and chapter ids, font size, brightness, night mode, auto-scroll, margins and reading
 * times. The most recently constructed subclass becomes the static instance, so callers reach the
 * current implementation through ActivityHolder.instance.
 */
package app.reader2;

import android.view.MotionEvent;
import android.view.View;

import app.reading.progress.mode.ScrollMode;

public abstract class ActivityHolder {

    /**
     * Null until the first subclass is constructed, then overwritten by each new one.
     */
    public static ActivityHolder instance;

    public ActivityHolder() {
        instance = this;
    }

    public abstract void onScreenModeChanged(ScrollMode listener);

    public abstract ScrollMode getPageTurnMode();

    public abstract String getCurrentBookId();

    public abstract String getCurrentChapterId();

    public abstract int getPageCount();

    public abstract int getFontSize();

    public abstract boolean onTouch(MotionEvent event);

    public abstract boolean isFullScreen();

    public abstract boolean isLandscape();

    public abstract boolean isTtsPlaying();

    public abstract void attachView(View view, String message);

    public abstract boolean isDownloading();

    public abstract void setFontSize(int fontSize);

    public abstract void setBrightness(int brightness);

    public abstract boolean isLoggedIn();

    public abstract boolean isVoiceEnabled();

    public abstract void setNightMode(boolean nightMode);

    public abstract void stopAutoScroll();

    public abstract void startAutoScroll();

    public abstract boolean isAutoScrollEnabled();

    public abstract boolean isFeatureOn(int feature, boolean teleprompter);

    public abstract void setSetting(String message, String content);

    public abstract boolean isBookmarked();

    public abstract void setViewTag(View view, String message);

    public abstract String resolveString(String message);

    public abstract void setMargins(int leftMargin, int rightMargin);

    public abstract void flushCache();

    public abstract long getStartTime();

    public abstract long getElapsedTime();

    public abstract void onChapterReady(int eventType, boolean teleprompter, String bookId);

}
