/*
 * Global-layout hook that recomputes the keyboard height on every layout pass and notifies its
 * listener only when the value differs from the last one seen.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    public final Context context;
    public final KeyboardUtils.KeyboardHeightListener listener;
    /**
     * A one-element array shared with observeKeyboardHeight, which seeds it with the height at
     * registration; it holds the last reported height.
     */
    public final int[] heights;

    public KeyboardLayoutListener(final Context context, Window window, int[] heights, KeyboardUtils.KeyboardHeightListener listener) {
        this.context = context;
        this.window = window;
        this.heights = heights;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int nowHeight = KeyboardUtils.getKeyboardHeight(context, window);
        // Example: heights[0] is 0 and the keyboard opens at 800, so the listener gets 800 once,
        // and later layouts at 800 stay silent.
        if (heights[0] != nowHeight) {
            this.listener.onHeightChanged(nowHeight);
            heights[0] = nowHeight;
        }
    }
}
