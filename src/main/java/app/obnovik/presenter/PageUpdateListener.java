package app.obnovik.presenter;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen page above the soft keyboard: on each layout the page's bottom padding
 * becomes the height the keyboard covers.
 */
public class PageUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObnoVikPresenter presenter;

    public PageUpdateListener(ObnoVikPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        // Layouts can still arrive after the root is gone; with no root there is nothing to pad.
        FrameLayout root = presenter.rootView;
        if (root == null) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The root view's height minus the visible bottom, e.g. 2000 - 1200 = 800 px under the
        // keyboard. A negative value is clamped to 0.
        int covered = Math.max(0, root.getRootView().getHeight() - visible.bottom);
        // Padding is set only on a change, since each change lays the page out again and calls
        // this listener again.
        if (root.getPaddingBottom() != covered) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), covered);
        }
    }
}
