/*
 * Night-mode callback for a HomeTabWidget that recolors its divider paint with the theme color for
 * novel_color_e6e6e6, then requests layout and a redraw. While the widget has no divider paint, it
 * does nothing.
 */
package app.hometabs;

import callbacks.toggle.BooleanCallback;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeTabWidget;
import com.example.novelaarmerge.R;
import novel.util.NovelUtil;

public class TabWidgetThemeListener implements BooleanCallback {

    public final HomeTabWidget tabWidget;

    public TabWidgetThemeListener(HomeTabWidget tabWidget) {
        this.tabWidget = tabWidget;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (tabWidget.dividerPaint != null) {
            // The isNightMode flag is not used here; the color comes from NovelUtil.getThemeColor.
            tabWidget.dividerPaint.setColor(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
            tabWidget.requestLayout();
            tabWidget.invalidate();
        }
    }
    //end onNightModeChanged

}
