package ads;

import android.view.View;
import android.widget.AbsListView;

/**
 * How often the reader shows a chapter-end ad, and the shared flags the page turns and the
 * shift list read while an ad page is near.
 */
public class AdFrequencyControl {
    /** An ad after every this many chapters; 0 turns chapter-end ads off. */
    public static int frequency;
    /** Whether the chapter being bound ends with an ad. */
    public static boolean showAtChapterEnd;
    /** Whether taps may turn pages and ads may be checked. */
    public static boolean canShow = true;
    /** Whether a scroll past an ad page is stopped at the ad. */
    public static boolean touchBlocked;
    /** Set when the ad page must show on the next check. */
    public static boolean forceShow;
    /** Pages turned since the last chapter-end ad. */
    public static int turnCount;

    /** Whether the chapter at this index ends with an ad. */
    public static boolean shouldShow(int chapterIndex) {
        // The index is zero-based, so frequency 3 puts the ad after indexes 2, 5 and 8 (the 3rd,
        // 6th and 9th chapters). A negative index never gets one.
        return frequency > 0 && chapterIndex >= 0 && (chapterIndex + 1) % frequency == 0;
    }

    /** Counts a page turn: forward adds one, backward takes one away. */
    public static void onPageTurn(boolean forward) {
        // Never drops below 0: a backward turn at 0 stays at 0.
        turnCount = Math.max(0, turnCount + (forward ? 1 : -1));
    }

    /** Stops the list's running scroll so that it rests on the ad page. */
    public static void guardView(View view) {
        // A zero-distance smooth scroll ends the fling in progress. Views that are not lists are
        // left alone.
        if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(0, 0);
        }
    }
}
