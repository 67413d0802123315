package novel.novel.reader.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.ui.reader.BaseBrowserActivity;

/**
 * A page with a title bar over its content: on top of it or hovering over it.
 */
public abstract class NovelCoreActivity extends BaseBrowserActivity {
    public enum ScreenPosition {
        TOP,
        HOVER
    }

    /**
     * Read in wrapWithTitleBar, so it has to be set before setContentView to take effect.
     */
    public ScreenPosition barPosition = ScreenPosition.TOP;
    public BdActionBar actionBar;
    public View titleBarView;
    public View statusBarView;
    /**
     * Applied through setBarsVisible each time content is wrapped.
     */
    public boolean barsVisible = true;

    public abstract void closeScreen();

    public abstract void setTitleText(String text);

    public abstract void setBarBackgroundColor(int color);

    /** A page's own title bar, or null for the standard action bar. */
    public abstract View createTitleView();

    public abstract void onFullscreenChanged(boolean isFullscreen);

    public abstract void onBarReset();

    public abstract void setBarsVisible(boolean visible);

    public void setTitleResId(int resId) {
        applyTitleResource(resId);
    }

    public void applyTitleResource(int resId) {
        // An id of 0, or a custom title view that leaves actionBar null, keeps the title as it is.
        if (actionBar != null && resId != 0) {
            actionBar.setTitle(getString(resId));
        }
    }

    /** True when the page starts with its bars hidden. */
    public boolean shouldHideBars() {
        return false;
    }

    /** The name of the theme the page is drawn in. */
    public String getThemeName() {
        return "default";
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated without a parent, so the layout root's own layout attributes are dropped; the
        // wrapper sets new ones.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithTitleBar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        super.setContentView(wrapWithTitleBar(view));
    }

    /** Puts the title bar above the content, or over it when the bar hovers. */
    public View wrapWithTitleBar(View content) {
        // A new title view on every call; without a custom one a fresh BdActionBar is both
        // actionBar and the title view.
        titleBarView = createTitleView();
        if (titleBarView == null) {
            actionBar = new BdActionBar(this);
            titleBarView = actionBar;
        }
        ViewGroup root;
        // Hover: the content fills the frame and the bar, added last, is drawn over its top.
        if (barPosition == ScreenPosition.HOVER) {
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(titleBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the content all the height left under the bar.
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            root = column;
        }
        // Runs before the root is attached to the window.
        setBarsVisible(barsVisible);
        return root;
    }
}
