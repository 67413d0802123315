package app.widget;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.ui.ShimmerFrameLayout;

public class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShimmerFrameLayout layout;

    public ShimmerLayoutListener(ShimmerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // c runs before e, and its result is kept so that d still runs when only c reported a
        // change.
        boolean changed = ShimmerFrameLayout.c(this.layout);
        ShimmerFrameLayout.e(layout);
        if (ShimmerFrameLayout.h(this.layout) || changed) {
            layout.d();
        }
    }
}
