package novel.util;

import android.content.Context;
import android.util.TypedValue;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import appcontext.AppContextProvider;
import reader.page.PageItem;

/**
 * Sizes in pixels: dp converted on a context's display metrics, dimension resources, and the
 * space under the text of a reader page.
 */
public final class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getPixelSize(int resId) {
        return AppContextProvider.getAppContext().getResources().getDimensionPixelSize(resId);
    }

    /** Where the space under the page's text starts; 0 without a reader page view. */
    public static int getTailTop(PageItem item) {
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        return widget != null && item != null ? widget.getTextBottom(item.pageIndex) : 0;
    }

    /** Height left under the page's text, above the footer. */
    public static int getRemainingHeight(PageItem item) {
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        if (widget == null) {
            return 0;
        }
        return Math.max(0, widget.getHeight() - widget.getHeaderAndFooterHeight() - getTailTop(item));
    }
}
