package io;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.reader.BubbleTip;
import app.task.TaskDispatcher;

/**
 * The thanks tip of the paged reader: when it may show (not while an ad, a pay view or a menu
 * takes the page), whether it was already shown with or without barrage, and its place on the page.
 */
public final class PlaybackController {
    /**
     * An eager singleton, so the active flag and bubbleTip are shared by every caller.
     */
    private static final PlaybackController INSTANCE = new PlaybackController();
    private static final String PREFS = "reader_thanks_tip";

    /** The bubble tip on screen, if any. */
    public BubbleTip bubbleTip;
    /**
     * Starts true, so the tip may show until setActive(false) is called.
     */
    private boolean active = true;

    private PlaybackController() {
    }

    public static PlaybackController getInstance() {
        return INSTANCE;
    }

    /** While inactive the tip stays hidden. */
    public void setActive(boolean active) {
        this.active = active;
        // Going inactive hides the tip at once.
        if (!active) {
            setVisible(false);
        }
    }

    public void setVisible(boolean visible) {
        // A request to show while inactive is posted as a hide. The change happens later through
        // TaskDispatcher, not during this call.
        TaskDispatcher.post(new DelayedLayoutVisibilityTask(this, visible && active));
    }

    public void pause() {
        setVisible(false);
    }

    /** The user guide closed: the tip may show now. */
    public void onUserEduClosed() {
        if (active) {
            TaskDispatcher.post(new ThanksDisplayCheckTask(this));
        }
    }

    /** Shows the tip, above the bottom bar when it shows. */
    public void show(FBReader reader) {
        setVisible(true);
        // Visibility and margin are posted as two separate tasks. The margin uses the banner bar's
        // visibility at the time of this call.
        TaskDispatcher.post(new BottomMarginAdjustTask(this, reader.getBannerBar().getVisibility() == android.view.View.VISIBLE));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * False until marked. The flags sit in their own preferences file and last across launches.
     */
    public boolean isShownWithDanmu(Context context) {
        return prefs(context).getBoolean("shown_with_danmu", false);
    }

    public boolean isShownWithoutDanmu(Context context) {
        return prefs(context).getBoolean("shown_without_danmu", false);
    }

    public void markShownWithDanmu(Context context) {
        // Written asynchronously with apply. Nothing here clears either flag.
        prefs(context).edit().putBoolean("shown_with_danmu", true).apply();
    }

    public void markShownWithoutDanmu(Context context) {
        prefs(context).edit().putBoolean("shown_without_danmu", true).apply();
    }

    /** Places the tip above the banner while the banner shows, else at the foot of the page. */
    public void setBarrageVisible(boolean bannerShown) {
        TaskDispatcher.post(new BottomMarginAdjustTask(this, bannerShown));
    }
}
