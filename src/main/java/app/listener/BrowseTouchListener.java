/*
 * Watches touches on the browse page's web content to spot vertical drags and the end of
 * scrolling. A move counts only when its vertical travel since the previous event beats both its
 * horizontal travel and the system touch slop. A counted move starts browsing, may show the slide
 * tip, and hides the slide guide. On finger lift, if the content cannot scroll further down, the
 * activity is told the bottom was reached.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

public class BrowseTouchListener implements View.OnTouchListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public float lastX;
    public float lastY;
    public ViewConfiguration viewConfig;

    public BrowseTouchListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
        viewConfig = ViewConfiguration.get(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, a move from (100,200) to (103,180) travels 20 vertically and 3
            // horizontally; with a slop of 16 it counts as a drag.
            float moveYDistance = Math.abs(lastY - e.getY());
            if (moveYDistance > Math.abs(lastX - e.getX())) {
                if (moveYDistance > viewConfig.getScaledTouchSlop()) {
                    activity.startBrowsing();
                    // The slide tip shows only when the guide is enabled by config, the tip state
                    // is still 0, and there is more content below.
                    if (activity.pageConfig.isShowSlideGuide() == 1) {
                        if (activity.slideTipState == 0) {
                            if (activity.webController.canScrollVertically(1)) {
                                activity.showSlideTip();
                            }
                        }
                    }
                    activity.slideGuideView.setVisibility(View.GONE);
                    activity.slideGuideText.setVisibility(View.GONE);
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (!activity.webController.canScrollVertically(1)) {
                activity.onScrollToBottom();
            }
        }
        // The position is stored for every event, down included, so each move is measured against
        // the previous event and not the gesture start.
        lastX = e.getX();
        lastY = e.getY();
        // Returning false leaves the event unconsumed, so the web view still scrolls as usual.
        return false;
    }

}
