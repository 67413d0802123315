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
        // hasSizeChanged runs before stopShimmer, and its result is kept so that startShimmer still
        // runs when only hasSizeChanged reported a change.
        boolean changed = ShimmerFrameLayout.hasSizeChanged(this.layout);
        ShimmerFrameLayout.stopShimmer(layout);
        if (ShimmerFrameLayout.isShimmerStopped(this.layout) || changed) {
            layout.startShimmer();
        }
    }
}
