/*
 * Passes a translucency flag to a CustomSlidingPanelLayout, then to the translucent callback that
 * layout holds, if any, cast to PanelTranslucentListener.
 */
package swipe;

import com.baidu.searchbox.novel.common.ui.bdview.slide.CustomSlidingPanelLayout;

public class PanelTranslucentListener implements TranslucentCallback {
    public final CustomSlidingPanelLayout layout;

    public PanelTranslucentListener(CustomSlidingPanelLayout layout) {
        this.layout = layout;
    }

    public void setTranslucent(boolean isTranslucent) {
        this.layout.setActivityIsTranslucent(isTranslucent);
        // The callback is read through a static getter on the layout. When the getter returns
        // null, only the layout itself is updated.
        if (CustomSlidingPanelLayout.getTranslucentCallback(this.layout) != null) {
            ((PanelTranslucentListener) CustomSlidingPanelLayout.getTranslucentCallback(this.layout)).setTranslucent(isTranslucent);
        }
    }
}
