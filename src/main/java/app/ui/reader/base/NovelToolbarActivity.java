/*
 * Reader activity layer that manages the bottom toolbar: it builds the item list from click
 * events, refreshes the toolbar's theme, background, back icon and badge, toggles its visibility,
 * and reads toolbar options from the launching intent. parseIntentOptions sets
 * toolbarIconsEnabled, which buildToolbarItems reads, so it must run first for the extra item to
 * appear. A theme change reloads immersive content first, then updates the action bar and the
 * toolbar.
 */
package app.ui.reader.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.ToolbarPresenter;
import app.novel.ui2.DetailClickHandler;
import actionbar.ActionBarAdapter;
import menu.MenuItemWrapper;
import apphost.AppHolder;
import search.toolbar.comment.ClickEvent;
import swipe.TouchEventListener;
import novel.novel.reader.core.ReaderCoreActivity;

public abstract class NovelToolbarActivity extends ReaderCoreActivity {
    public ActionBarAdapter createToolbarWrapper() {
        return actionBar != null ? new ActionBarAdapter(actionBar) : null;
    }

    @Override
    public String getChapterUrl() {
        // Empty only when there is no intent; with an intent that lacks the extra, getStringExtra
        // gives null.
        return getIntent() != null ? getIntent().getStringExtra("ch_url") : "";
    }

    @Override
    public String getDefaultTitle() {
        return "";
    }

    @Override
    public void onExitPrepared() {
    }

    @Override
    public void exitScreen() {
        // Runs the exit hook before finish so subclasses can act while the activity is still
        // running.
        onExitPrepared();
        finish();
    }

    @Override
    public void onThemeChanged(boolean nightMode) {
        if (immersive) {
            reloadContent();
        }
        updateActionBar();
        if (toolbar != null) {
            toolbar.refreshTheme();
        }
        if (toolbar != null) {
            // Resources come from the application held by AppHolder, not from this activity.
            Resources resources = AppHolder.get().getResources();
            Drawable toolbarBg = resources.getDrawable(R.drawable.novel_toolbar_bg);
            toolbar.setBackground(toolbarBg);

            // Item view 1 gets the back icon only when it exists and its redtip_icon child is an
            // ImageView.
            View backIconView = toolbar.getItemView(1);
            if (backIconView != null) {
                View iconView = backIconView.findViewById(R.id.redtip_icon);
                if (iconView instanceof ImageView) {
                    Drawable backIcon = resources.getDrawable(R.drawable.novel_toolbar_back_icon);
                    ((ImageView) iconView).setImageDrawable(backIcon);
                }
            }
        }
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void attachController(DetailClickHandler controller) {
        // Each call builds a new presenter and replaces the previous one.
        toolbarPresenter = new ToolbarPresenter(this, controller);
    }

    public void setTitleTemplate(int titleResId, NovelActionBar.TitleTemplate templateType) {
        // Same mapping as NovelActivityBase: anything but WHITE_TITLE_TEMPLATE, null included,
        // gives the black template.
        BdActionBar.ActionBarTemplate template = templateType == NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE
                ? BdActionBar.ActionBarTemplate.WHITE_TITLE_TEMPLATE
                : BdActionBar.ActionBarTemplate.BALCK_TITLE_TEMPLATE;
        if (actionBar != null) {
            applyTitleResource(titleResId);
            actionBar.setTemplate(template);
        }
    }

    public void setReaderState(boolean sticky, TouchEventListener listener) {
        this.sticky = sticky;
        this.touchListener = listener;
    }

    /**
     * Always holds event 1, plus event 18 when toolbar icons are enabled, each wrapped in a
     * MenuItemWrapper.
     */
    public List buildToolbarItems() {
        List<ClickEvent> rawItems = new ArrayList<ClickEvent>();
        rawItems.add(new ClickEvent(1));
        if (toolbarIconsEnabled) {
            rawItems.add(new ClickEvent(18));
        }
        List<MenuItemWrapper> rawList = new ArrayList<MenuItemWrapper>();
        for (ClickEvent item : rawItems) {
            rawList.add(new MenuItemWrapper(item));
        }
        return rawList;
    }

    public void parseIntentOptions() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("toolbaricons")) {
                toolbarIconsEnabled = true;
            }
            if (intent.hasExtra("menumode")) {
                intent.getStringExtra("menumode");
            }
        }
    }

    public void updateBadgeCount() {
        if (badgeVisible) {
            // Shows the count stored under key "8" only when badges are visible; nothing happens
            // without a toolbar or a stored count.
            Integer count = ReaderCoreActivity.badgeCounts.get("8");
            if (toolbar != null && count != null) {
                toolbar.setBadge(count, true);
            }
        }
    }

    @Override
    public List getToolbarItems() {
        // Unwraps each MenuItemWrapper back to its event, giving [event 1] or [event 1, event 18].
        List rawList = buildToolbarItems();
        if (rawList != null) {
            List<Object> items = new ArrayList<Object>();
            for (Object item : rawList) {
                items.add(((MenuItemWrapper) item).event);
            }
            return items;
        }
        return null;
    }

    @Override
    public void updateFontMenu(boolean isNight, boolean animate) {
        // Does nothing when there is no font menu.
        if (fontMenu != null) {
            fontMenu.updateTheme(isNight, animate);
        }
    }
}
