/*
 * Wraps every view given to setContentView in a vertical LinearLayout, with the content filling
 * the spare height and the toolbar, when present, below it. It also maps BarPosition onto the core
 * screen position, swaps the page loader, hides the bars after creation when shouldHideBars asks
 * for it, and names its theme light_na.
 */
package app.ui.reader.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bar.BubbleShareHelper;
import loader.ChapterLoader;

import com.example.novelaarmerge.R;

import app.ui.reader.NovelActivityBase;
import novel.novel.reader.common.NovelCoreActivity;

public abstract class NovelLayoutActivity extends NovelToolbarActivity {
    /**
     * The new loader is refreshed only when another loader was already set; the first assignment
     * is not refreshed.
     */
    public void setPageLoader(BubbleShareHelper loader) {
        ChapterLoader oldLoader = chapterLoader;
        chapterLoader = loader;
        if (oldLoader != null) {
            loader.refresh();
        }
    }

    public void setBarPosition(NovelActivityBase.BarPosition position) {
        // TOP is the default, so any ordinal other than 0 or 1 leaves the bar on top.
        barPosition = NovelCoreActivity.ScreenPosition.TOP;
        int idx = position.ordinal();
        if (idx == 0) {
            barPosition = NovelCoreActivity.ScreenPosition.TOP;
        } else if (idx == 1) {
            barPosition = NovelCoreActivity.ScreenPosition.HOVER;
        }
    }

    public View findTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    /**
     * Height MATCH_PARENT with weight 1 makes the content take whatever height the WRAP_CONTENT
     * toolbar leaves; the toolbar is added second so it sits underneath. Wrapping a second time
     * with a toolbar that already has a parent would make addView throw.
     */
    public View wrapWithToolbar(View contentView) {
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.weight = 1.0f;
        wrapper.addView(contentView, contentParams);

        if (toolbar != null) {
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wrapper.addView(toolbar, toolbarParams);
        }
        return wrapper;
    }

    public View findActionBarRoot() {
        return findViewById(R.id.actionbar_root_frame_layout);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates with a null parent, so the layout's root params are dropped, and routes through
        // the View overload so the toolbar wrap happens exactly once.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithToolbar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params apply to the wrapper, not to the caller's view.
        super.setContentView(wrapWithToolbar(view), params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the bar views it hides already exist.
        if (shouldHideBars()) {
            setBarsVisible(false);
        }
    }

    @Override
    public String getThemeName() {
        return "light_na";
    }
}
