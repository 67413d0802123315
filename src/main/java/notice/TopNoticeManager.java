package notice;

import android.view.View;
import android.view.ViewGroup;

/**
 * The notice at the top of the reader: one notice view at a time, shown in the reader's notice bar.
 */
public final class TopNoticeManager {
    private static View sNotice;

    private TopNoticeManager() {
    }

    /**
     * Also false while the view is attached but it or an ancestor is not visible.
     */
    public static boolean isShowing() {
        return sNotice != null && sNotice.isShown();
    }

    /** Shows the notice in the bar, in place of the one shown before; as a toast, it goes after 5 s. */
    public static void show(ViewGroup bar, View notice) {
        // cancel runs first, so the previous view is detached. Showing the same view again
        // therefore does not fail in addView for already having a parent.
        cancel();
        bar.addView(notice, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setVisibility(View.VISIBLE);
        sNotice = notice;
        notice.postDelayed(() -> {
            // Only the same view is cancelled, so an older timer never takes away a newer notice.
            if (sNotice == notice) {
                cancel();
            }
        }, 5000L);
    }

    /** Takes the shown notice away and hides its bar. */
    public static void cancel() {
        // sNotice is cleared even when it had no parent bar.
        if (sNotice != null && sNotice.getParent() instanceof ViewGroup) {
            ViewGroup bar = (ViewGroup) sNotice.getParent();
            bar.removeView(sNotice);
            bar.setVisibility(View.GONE);
        }
        sNotice = null;
    }
}
