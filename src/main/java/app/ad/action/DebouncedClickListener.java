/*
 * Ignores clicks that come within 800 ms of the last forwarded one.
 */
package app.ad.action;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        // 与上次点击事件的间距超过800毫秒才响应
        if (SystemClock.elapsedRealtime() - lastClickTime > 800L) {
            onDebouncedClick(v);
            // The time is taken after the callback, so the window starts when handling ends.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    public abstract void onDebouncedClick(View v);
}
