/*
 * Shows the live video buffering view and clears the activity's bufferingRunnable, which marks
 * that no pending buffering display is left.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.page.LiveVideoActivity;

/**
 * 视频页面 展示控件缓冲View
 */
public class ShowViewRunnable implements Runnable {
    public final LiveVideoActivity owner;

    public ShowViewRunnable(LiveVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bufferingView.setVisibility(View.VISIBLE);
        owner.bufferingRunnable = null;
    }
}
