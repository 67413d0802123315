/*
 * Base page for Activities that draw their own status bar area. addTopMargin pushes the title bar
 * down by the status bar height and inserts a divider view of that height above it, and
 * onThemeChanged recolours that divider. initImageLoader installs a BubbleShareHelper that has
 * separate day and night parameters.
 */
package novel.ui.page;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import share.ShareParamsBuilder;
import bar.BubbleShareHelper;

import com.example.novelaarmerge.R;

import app.ui.reader.base.NovelLayoutActivity;

import novel.util.DensityUtils;
import novel.util.NovelUtil;

/**
 * 带自定义状态栏Activity
 */
public abstract class NovelStatusBarPage extends NovelLayoutActivity {

    /**
     * Created only by addTopMargin when the title bar has a ViewGroup parent, so it stays null
     * otherwise; onThemeChanged checks for that.
     */
    public View divider;

    @Override
    public void onThemeChanged(boolean b) {
        super.onThemeChanged(b);
        if (divider != null) {
            divider.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC9));
        }
    }

    /**
     * Existing MarginLayoutParams are edited in place, other params are copied into new
     * MarginLayoutParams, and missing params start as full width and wrap content. Nothing happens
     * when findTitleBarContainer returns null.
     */
    public void addTopMargin() {
        View view = findTitleBarContainer();
        if (view != null) {
            ViewGroup.LayoutParams paramsOrigin = view.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (paramsOrigin instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) paramsOrigin;
            } else {
                if (paramsOrigin == null)
                    params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                else
                    params = new ViewGroup.MarginLayoutParams(paramsOrigin);
            }

            // The title bar moves down by exactly the status bar height.
            params.topMargin = DensityUtils.getStatusBarHeight();
            view.setLayoutParams(params);
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                // add a divider between status bar and title bar
                divider = new View(this);
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DensityUtils.getStatusBarHeight();
                ViewGroup viewParentGroup = (ViewGroup) viewParent;
                // The divider is inserted at the title bar's current index, so it lands just
                // before the title bar, with the same height as the status bar.
                int index = viewParentGroup.indexOfChild(view);
                viewParentGroup.addView(divider, index, layoutParams);
            }

        }
    }

    /**
     * One builder is built twice: the day params use lightMode true, the night params use
     * lightMode false, and the transparent background, non-fullscreen and visible navigation
     * settings are shared by both.
     */
    public void initImageLoader() {
        BubbleShareHelper bubbleShareHelper = new BubbleShareHelper(this);
        ShareParamsBuilder builder = new ShareParamsBuilder();
        builder.backgroundColor = NovelUtil.getThemeColor(android.R.color.transparent);
        builder.fullScreen = false;
        builder.hideNavigation = false;
        builder.lightMode = true;
        bubbleShareHelper.setDayParams(builder.build());

        builder.lightMode = false;
        bubbleShareHelper.setNightParams(builder.build());

        setPageLoader(bubbleShareHelper);
    }
}
