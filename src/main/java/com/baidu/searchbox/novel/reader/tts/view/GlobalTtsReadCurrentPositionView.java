package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tip of the voice player that leads back to the text being read; it shows for a while, then
 * hides.
 */
public class GlobalTtsReadCurrentPositionView extends TextView {
    /**
     * A single instance, so removeCallbacks can find the task that was posted earlier.
     */
    public final Runnable dismissTask = this::dismiss;

    public GlobalTtsReadCurrentPositionView(Context context) {
        super(context);
    }

    public GlobalTtsReadCurrentPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute constructor starts hidden. The one-argument constructor leaves the
        // view visible.
        setVisibility(GONE);
    }

    public void setSubText(String text) {
        setText(text);
    }

    /** Shows the tip and hides it after durationMs; animate fades it in. */
    public void showFor(int durationMs, boolean animate) {
        // A repeated call restarts the timer instead of stacking dismissals.
        removeCallbacks(dismissTask);
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).start();
        }
        // durationMs counts from this call.
        postDelayed(dismissTask, durationMs);
    }

    public void dismiss() {
        removeCallbacks(dismissTask);
        setVisibility(GONE);
    }
}
