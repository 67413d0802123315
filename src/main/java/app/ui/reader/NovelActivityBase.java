/*
 * Base for novel screens that fills NovelCoreActivity hooks through the inherited action bar,
 * title bar view and status bar view. It sets the title and bar color, shows or hides both bars,
 * and maps the novel title template enum onto the action bar template. createTitleView returns
 * null and the fullscreen and bar-reset hooks do nothing.
 */
package app.ui.reader;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;

import actionbar.ActionBarAdapter;
import novel.novel.reader.common.NovelCoreActivity;

public abstract class NovelActivityBase extends NovelCoreActivity {
    /**
     * NovelLayoutActivity.setBarPosition maps these by ordinal: TOP is 0 and HOVER is 1.
     */
    public enum BarPosition {
        TOP,
        HOVER
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void setTitleResId(int resId) {
        super.setTitleResId(resId);
    }

    @Override
    public void setTitleText(String text) {
        // Needs actionBar to be non-null, unlike the other action bar methods here, which check it
        // first.
        actionBar.setTitle(text);
    }

    @Override
    public void setBarBackgroundColor(int color) {
        if (titleBarView != null) {
            // The argument is a color resource id, resolved here; nothing happens without a title
            // bar view.
            titleBarView.setBackgroundColor(getResources().getColor(color));
        }
    }

    public ActionBarAdapter getActionBarWrapper() {
        // Returns a new adapter on each call, or null when there is no action bar.
        return actionBar != null ? new ActionBarAdapter(actionBar) : null;
    }

    @Override
    public View createTitleView() {
        return null;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
    }

    @Override
    public void onBarReset() {
    }

    public void setTitleBarTemplate(int titleResId, NovelActionBar.TitleTemplate template) {
        // Any template other than WHITE_TITLE_TEMPLATE, null included, gives the black template.
        BdActionBar.ActionBarTemplate currentTemplate = BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (template == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
            currentTemplate = BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE;
        }
        if (actionBar != null) {
            applyTitleResource(titleResId);
            actionBar.setTemplate(currentTemplate);
        }
    }

    @Override
    public void setBarsVisible(boolean visible) {
        // The flag is recorded even when neither bar view exists.
        barsVisible = visible;
        if (statusBarView != null) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (titleBarView != null) {
            titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
