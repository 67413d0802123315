/*
 * Task that adds the view to the content root of the activity on top, filling it, so that it shows
 * as a popup over the screen; its tag is set to the type.
 */
package readercore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novelhost.app.runtime.tracker.ActivityTracker;

/**
 * Shows a view the reader built as a popup over the top activity's content.
 */
public class PopupViewRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final String type;
    public final View view;

    public PopupViewRunnable(NovelCoreReaderManagerCallbackImpl owner, String type, View view) {
        this.owner = owner;
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        Activity activity = ActivityTracker.getTopActivity();
        // Without an activity on top or a view, the task does nothing.
        if (activity == null || view == null) {
            return;
        }
        // The view is taken out of any earlier parent first, because a view attached elsewhere
        // cannot be added again.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setTag(type);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
