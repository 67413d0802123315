/*
 * Forwards each night-mode change to the wrapped badge view by calling its updateTheme, whether
 * the mode turned on or off.
 */
package badge;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;

import callbacks.toggle.BooleanCallback;

public class BadgeViewListener implements BooleanCallback {
    public final BadgeView badgeView;

    public BadgeViewListener(BadgeView badgeView) {
        this.badgeView = badgeView;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        badgeView.updateTheme();
    }
}
