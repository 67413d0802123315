/*
 * Night-mode callback for one BaseTabItemView: clears its three theme caches, reapplies the theme
 * for the new mode through BaseTabItemView.applyTheme, and refreshes icon images. Only providers
 * already present on the view are touched, and calling get() inflates an icon that was not yet
 * inflated. Drawable icons switch between day and night drawables by the flag. Resource icons are
 * reloaded by id, and only this branch reloads the loading icon.
 */
package app.hometabs;

import android.widget.ImageView;

import callbacks.toggle.BooleanCallback;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

public class TabItemStateListener implements BooleanCallback {
    public final BaseTabItemView tabView;

    public TabItemStateListener(BaseTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        // The caches are cleared even when tabSpec is null.
        tabView.normalThemeCache = null;
        tabView.checkedThemeCache = null;
        tabView.textThemeCache = null;
        // Without a spec, nothing beyond clearing the caches happens.
        if (tabView.tabSpec != null) {
            BaseTabItemView.applyTheme(tabView, tabView.tabSpec, isNightMode);
            if (tabView.tabSpec.useDrawableIcons) {
                if (isNightMode) {
                    if (tabView.checkedIconProvider != null) {
                        ((ImageView) tabView.checkedIconProvider.get()).setImageDrawable(tabView.tabSpec.nightCheckedDrawable);
                    }
                    if (tabView.normalIconProvider != null) {
                        ((ImageView) tabView.normalIconProvider.get()).setImageDrawable(tabView.tabSpec.nightNormalDrawable);
                    }
                } else {
                    if (tabView.checkedIconProvider != null) {
                        ((ImageView) tabView.checkedIconProvider.get()).setImageDrawable(tabView.tabSpec.checkedDrawable);
                    }
                    if (tabView.normalIconProvider != null) {
                        ((ImageView) tabView.normalIconProvider.get()).setImageDrawable(tabView.tabSpec.normalDrawable);
                    }
                }
            } else {
                // This path loads directly from the view's resources, not through loadDrawable as
                // the providers do at creation.
                if (tabView.checkedIconProvider != null) {
                    ((ImageView) tabView.checkedIconProvider.get()).setImageDrawable(tabView.getResources().getDrawable(tabView.tabSpec.checkedIconRes));
                }
                if (tabView.normalIconProvider != null) {
                    ((ImageView) tabView.normalIconProvider.get()).setImageDrawable(tabView.getResources().getDrawable(tabView.tabSpec.normalIconRes));
                }
                if (tabView.loadingIconProvider != null) {
                    ((ImageView) tabView.loadingIconProvider.get()).setImageDrawable(tabView.context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
                }
            }
        }
    }       //onNightModeChanged

}
