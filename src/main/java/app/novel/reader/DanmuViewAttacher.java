/*
 * Asks the reader messenger for the "GET_NOVEL_DANMU_SHOW_VIEW" view, detaches it from its current
 * parent and makes it the only child of the given parent. With no messenger or no view, nothing
 * happens. With a null parent, the view is detached but not added.
 */
package app.novel.reader;

import android.view.View;
import android.view.ViewGroup;

import store.LastPageStore;

public class DanmuViewAttacher {
    public void attachDanmuView(ViewGroup parent) {
        View view = null;
        LastPageStore messager = ReaderUtils.getReaderMessenger();
        if (messager != null) {
            view = messager.createView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        }
        if (view == null) {
            return;
        }
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that still has one.
        if (view.getParent() != null && ViewGroup.class.isInstance(view.getParent())) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (parent != null) {
            parent.removeAllViews();
            parent.addView(view);
        }
    }
}
