package com.baidu.searchbox.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import app.novel.reader.BMenuAnimationListener;
import app.novel.reader.BMenuFadeListener;
import app.novel.reader.MenuHideCallback;
import app.novel.reader.MenuShowAnimListener;

/**
 * Base of the reader's menus: a layer over the page with a header at the top and a footer at the
 * bottom (given by the subclass), slid in and out, with a dimmed background while shown.
 */
public abstract class BMenuView extends FrameLayout {
    /**
     * The slide and the fade use the same duration.
     */
    private static final long ANIMATION_MILLIS = 200L;

    /** Day or night look of the menu. */
    public enum ThemeMode {
        Day,
        Night
    }

    public enum MenuState {
        Show,
        Hide,
        Animation
    }

    /** Told which menu item was chosen. */
    public interface MenuCallback {
        void onMenuItemSelected(int id);
    }

    /** Told when the menu shows or hides. */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /** The reader's listener of the menu. */
    public interface MenuListener {
        void onMenuShown();
    }

    private LinearLayout contentView;
    private View headerView;
    private View footerView;
    private MenuState menuState = MenuState.Hide;
    private boolean animating;
    private ThemeMode alphaMode = ThemeMode.Day;
    private MenuListener menuListener;
    private MenuHideCallback hideCallback;
    private VisibilityListener visibilityListener;
    /** A menu to show once this one has hidden. */
    private BMenuView pendingMenu;

    public BMenuView(Context context) {
        super(context);
    }

    public BMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view shown at the top of the page, or null. */
    public abstract View getHeaderContentView();

    /** The view shown at the bottom of the page, or null. */
    public abstract View getFooterContentView();

    public int getRightViewVisibility() {
        return View.GONE;
    }

    public void setMenuClickListener(MenuCallback callback) {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onMenuOpened() {
    }

    public void scrollToSelection() {
    }

    /**
     * The content is built on first show or refresh, not in the constructor. If it were built
     * there, the subclass's header and footer methods would run before the subclass's own fields
     * are set.
     */
    private void ensureContent() {
        if (contentView != null) {
            return;
        }
        contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setVisibility(View.GONE);
        headerView = getHeaderContentView();
        if (headerView != null) {
            contentView.addView(headerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The empty middle stretches between the header and footer, and a tap on it dismisses the
        // menu.
        View space = new View(getContext());
        space.setOnClickListener(v -> dismiss());
        contentView.addView(space, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = getFooterContentView();
        if (footerView != null) {
            contentView.addView(footerView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    /** Slides the menu in; nothing while it shows or moves. */
    public void show() {
        // The content is built before the guard so contentView is non-null below.
        ensureContent();
        // menuState is not set to Show here; it changes only through setMenuState.
        if (animating || menuState == MenuState.Show) {
            return;
        }
        // Until cleared through setAnimating or reset(), further show and dismiss calls return
        // early.
        animating = true;
        setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        onShow();
        onMenuOpened();
        // The content slides up from one content height below its place (Y 1 to 0).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIMATION_MILLIS);
        animation.setAnimationListener(new MenuShowAnimListener(this));
        contentView.startAnimation(animation);
        // A value from 0 to 1 over the same 200 ms, passed to BMenuFadeListener on each frame.
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_MILLIS);
        fade.addUpdateListener(new BMenuFadeListener(this));
        fade.start();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /** Slides the menu out; nothing while it is hidden or moves. */
    public void dismiss() {
        // A null contentView means the menu has never been built, so there is nothing to hide.
        if (contentView == null || animating || menuState != MenuState.Show) {
            return;
        }
        animating = true;
        onDismiss();
        // The content slides down by its own height (Y 0 to 1).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(ANIMATION_MILLIS);
        animation.setAnimationListener(new BMenuAnimationListener(this));
        contentView.startAnimation(animation);
        // The background is cleared at once, not faded.
        setBackgroundColor(0);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    /** Hides the menu at once, without the animation. */
    public void reset() {
        if (contentView != null) {
            contentView.clearAnimation();
            contentView.setVisibility(View.GONE);
        }
        animating = false;
        // Setting the Hide state also sets the whole layer to GONE.
        setMenuState(this, MenuState.Hide);
    }

    public void close() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public boolean isShowing() {
        return menuState == MenuState.Show;
    }

    public boolean isAnimating() {
        return animating;
    }

    public ThemeMode getAlphaMode() {
        return alphaMode;
    }

    public void setAlphaMode(ThemeMode mode) {
        alphaMode = mode;
    }

    public void switchAlphaMode() {
        alphaMode = alphaMode == ThemeMode.Day ? ThemeMode.Night : ThemeMode.Day;
    }

    /** Builds the header and footer again, as after a theme change. */
    public void refresh() {
        if (contentView == null) {
            return;
        }
        // ensureContent always starts the new content as GONE, so the old visibility is carried
        // over by hand.
        boolean shown = contentView.getVisibility() == View.VISIBLE;
        // The subclass's header and footer methods run again, so those views are new objects after
        // this.
        removeView(contentView);
        contentView = null;
        ensureContent();
        contentView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    public void setHideCallback(MenuHideCallback callback) {
        hideCallback = callback;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setPendingMenu(BMenuView menu) {
        pendingMenu = menu;
    }

    // Access for the animation listeners and tasks.

    public static View getContentView(BMenuView view) {
        return view.contentView;
    }

    public static MenuListener getMenuListener(BMenuView view) {
        return view.menuListener;
    }

    public static MenuHideCallback getHideCallback(BMenuView view) {
        return view.hideCallback;
    }

    public static BMenuView getPendingMenu(BMenuView view) {
        return view.pendingMenu;
    }

    public static void setMenuState(BMenuView view, MenuState state) {
        view.menuState = state;
        // Only Hide changes visibility; Show and Animation leave it as it is.
        if (state == MenuState.Hide) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static void refresh(BMenuView view) {
        view.refresh();
    }

    /** The link offered for the selected text, and the items the menu was last shown with. */
    public String complexLink;
    public List<String> items;

    public void setComplexLink(String link) {
        complexLink = link;
    }

    public void show(List<String> items) {
        // The items are stored even when show() returns early.
        this.items = items;
        show();
    }
}
