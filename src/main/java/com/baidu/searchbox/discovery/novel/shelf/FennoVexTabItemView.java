/*
 * Renders one tab item of a novel home tab bar: a title plus stacked normal, selected and optional
 * loading icons whose alpha values show the current state. bindTabInfo must run first, because
 * touch handling, setChecked and the animator builders all dereference tabInfo and the icon
 * providers it creates. Touches are handled here: a tap either re-checks a selected tab or
 * performs a click, and a hold of 1000 ms runs LongPressRunnable instead. setChecked picks a
 * zero-duration alpha animator from the old and new selected flag, and switchAnimator cancels the
 * previous one and forces its end state before starting the next. A night-mode listener is
 * registered on attach and released on detach, and it reapplies colors and icon drawables.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import callbacks.toggle.BooleanCallback;
import app.config4.ConfigStore;
import app.hometabs.IconProvider;
import app.hometabs.TabItemSpec;
import novel.util.NovelUtil;
import util.ReaderHelper;
import app.runtime.NightModeHelper;
import app.shelf.menu.LoadingIconProvider;
import app.shelf.menu.SelectIconProvider;
import app.shelf.menu.TabItemImageHolder;

public class FennoVexTabItemView extends TabItemViewLayout {
    /**
     * Read once, when the class loads; it gates the Log.d calls in setChecked, switchAnimator and
     * applyTextColor.
     */
    public static final boolean DEBUG = ConfigStore.loaded;

    /**
     * The system touch slop in pixels; ACTION_MOVE widens the view bounds by this much before a
     * drag cancels the press.
     */
    public int touchSlop;

    /**
     * Kept for loading drawables in the night-mode listener and in loadDrawable.
     */
    public Context context;

    public TextView titleView;
    /**
     * These sets are built by the create methods and cleared to null on a night-mode change;
     * switchAnimator compares currentAnimator against them by identity to choose which end state
     * to force.
     */
    public AnimatorSet checkedAnimator;
    public AnimatorSet uncheckedAnimator;
    public AnimatorSet loadingAnimator;
    /**
     * TAB信息
     */
    public TabItemSpec tabInfo;

    /**
     * True from ACTION_DOWN until the finger leaves the slop area, lifts or the gesture ends;
     * LongPressRunnable reads it through wasPressed.
     */
    public boolean pressed;
    /**
     * Set by LongPressRunnable when it fires, so that the following ACTION_UP does not click a
     * second time.
     */
    public boolean longPressed;
    public LongPressRunnable longPressRunnable;

    /**
     * Created in bindTabInfo; loadingIcon is created only when withLoadingTab is true, so it can
     * stay null.
     */
    public IconProvider normalIcon;
    public IconProvider selectedIcon;
    public IconProvider loadingIcon;
    /**
     * The animator last started by switchAnimator; it is cancelled and its end state applied
     * before the next one starts.
     */
    public Animator currentAnimator;

    public FennoVexTabItemView(Context context) {
        this(context, null, 0);
        this.context = context;
    }

    public FennoVexTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * setChecked plays this when a tab that is already checked is checked again while its selected
     * icon is fully opaque.
     */
    public AnimatorSet idleAnimator;

    public FennoVexTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // getScaledTouchSlop returns a slop already scaled for the screen density.
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        // Children may draw into this view's padding instead of being clipped at it.
        setClipToPadding(false);
    }

//============== 构建过程 =================================================================================

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //日夜间模式切换时，刷新文字颜色与图标
        ReaderHelper.registerListener(this, new BooleanCallback() {
            @Override
            public void onNightModeChanged(boolean isNight) {
                // Drops the cached animator sets; setChecked builds fresh ones on the next
                // transition.
                FennoVexTabItemView.this.checkedAnimator = null;
                FennoVexTabItemView.this.uncheckedAnimator = null;
                FennoVexTabItemView.this.loadingAnimator = null;

                if (tabInfo != null) {
                    applyTabState(FennoVexTabItemView.this, tabInfo, isNight);

                    // Drawable mode takes the ready-made day or night drawables from tabInfo;
                    // otherwise icon resources are tinted through NovelUtil.getTintedDrawable.
                    if (tabInfo.useDrawableIcons) {
                        if (isNight) {
                            if(selectedIcon != null)
                                ((ImageView) selectedIcon.get()).setImageDrawable(FennoVexTabItemView.this.tabInfo.nightCheckedDrawable);
                            if(normalIcon == null){
                                return;
                            }
                            ((ImageView) normalIcon.get()).setImageDrawable(FennoVexTabItemView.this.tabInfo.nightNormalDrawable);
                        } else {
                            if (selectedIcon != null) {
                                ((ImageView) selectedIcon.get()).setImageDrawable(FennoVexTabItemView.this.tabInfo.checkedDrawable);
                            }
                            if(normalIcon == null){
                                return;
                            }
                            ((ImageView) normalIcon.get()).setImageDrawable(FennoVexTabItemView.this.tabInfo.normalDrawable);
                        }
                    } else {
                        if(selectedIcon != null)
                            ((ImageView) selectedIcon.get()).setImageDrawable(NovelUtil.getTintedDrawable(FennoVexTabItemView.this.tabInfo.checkedIconRes));
                        if(normalIcon != null)
                            ((ImageView) normalIcon.get()).setImageDrawable(NovelUtil.getTintedDrawable(FennoVexTabItemView.this.tabInfo.normalIconRes));

                        // The loading icon is refreshed only in resource mode, from a fixed
                        // drawable.
                        if (loadingIcon != null) {
                            ((ImageView) loadingIcon.get()).setImageDrawable(
                                    context.getResources().getDrawable(R.drawable.novel_home_tab_loading)
                            );
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderHelper.releaseResource(this);
    }

    public void setTabTitle(String title) {
        // titleView is null until bindTabInfo has inflated the layout.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Builds an instant cross-fade, normal 1→0 and selected 0→1, so starting it shows the checked
     * state at once. Both providers must exist, so bindTabInfo has to run first.
     */
    public void createCheckedAnimator() {
        ObjectAnimator uncheckedAnim = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 1.0F, 0.0F);
        uncheckedAnim.setDuration(0);

        ObjectAnimator checkedAnim = ObjectAnimator.ofFloat(selectedIcon.get(),
                "alpha", 0.0F, 1.0F);
        checkedAnim.setDuration(0);

        checkedAnimator = new AnimatorSet();
        checkedAnimator.playTogether(uncheckedAnim, checkedAnim);
    }

    /**
     * Mirror of the checked set: normal 0→1 and selected 1→0, both with zero duration.
     */
    public void createUncheckedAnimator() {
        ObjectAnimator uncheckedAnim = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 0.0F, 1.0F);
        uncheckedAnim.setDuration(0);

        ObjectAnimator checkedAnim = ObjectAnimator.ofFloat(selectedIcon.get(),
                "alpha", 1.0F, 0.0F);
        checkedAnim.setDuration(0);

        uncheckedAnimator = new AnimatorSet();
        uncheckedAnimator.playTogether(uncheckedAnim, checkedAnim);
    }

    /**
     * Without a loading icon, loadingAnimator is left unbuilt. Otherwise the set fades normal in
     * and loading out, and does not touch the selected icon.
     */
    public void createLoadingAnimator() {
        if (loadingIcon == null) {
            return;
        }

        ObjectAnimator uncheckedAnim = ObjectAnimator.ofFloat(normalIcon.get(),
                "alpha", 0.0F, 1.0F);
        uncheckedAnim.setDuration(0);

        ObjectAnimator loadingAnim = ObjectAnimator.ofFloat(loadingIcon.get(),
                "alpha", 1.0F, 0.0F);
        loadingAnim.setDuration(0);

        loadingAnimator = new AnimatorSet();

        loadingAnimator.playTogether(uncheckedAnim, loadingAnim);
    }

    public void prepareIdleAnimator() {

    }

//============== 交互 =================================================================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-pointer events match no case and
        // fall through to default, which clears pressed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pressed = true;
                longPressed = false;
                // A single runnable is reused across presses, which lets removeCallbacks cancel
                // the one that was posted.
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable(null);
                }

                //长按触发时间为1000ms
                postDelayed(longPressRunnable, 1000);

                // Consuming ACTION_DOWN makes the rest of the gesture arrive here.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                // If the press was cancelled by a move, lifting does nothing. If the long press
                // already fired, no click happens, because LongPressRunnable has already acted.
                if (pressed) {
                    if (!longPressed) {
                        if (longPressRunnable != null) {
                            // Cancels the pending long press so it cannot fire after a short tap.
                            removeCallbacks(longPressRunnable);
                        }

                        // A tap on a tab that is already selected goes through setChecked's
                        // checked-to-checked branch; an unselected tab is not checked here, only
                        // performClick runs.
                        if(tabInfo.selected ) {
                            select();
                        }

                        performClick();
                    }
                } else {
                    return true;
                }

                pressed = false;
                return true;
            }

            case MotionEvent.ACTION_MOVE:
                // Example: with a 100×50 view and a slop of 8, x from -8 up to below 108 still
                // counts as inside. Leaving that area clears pressed; the posted runnable then
                // finds pressed false and does nothing.
                if (isTouchInside(event.getX(), event.getY(), touchSlop) || !pressed) {
                    return true;
                }
                pressed = false;
                break;

            default:
                // Covers ACTION_CANCEL and any other action, so a later ACTION_UP will not click.
                pressed = false;
        }

        return true;
    }

    //判断触点是否在View范围内（四周扩展slop）
    public boolean isTouchInside(float x, float y, float slop) {
        // Local touch coordinates are tested against the view's own width and height,
        // getRight()-getLeft() and getBottom()-getTop(), widened by slop on every side.
        return x >= -slop && y >= -slop && x < (getRight() - getLeft()) + slop &&
                y < (getBottom() - getTop()) + slop;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    //============== 外观 =================================================================================

    public void select() {
        setChecked(true);
    }

    /**
     * The transition is chosen from the requested flag and tabInfo.selected; when both are false,
     * nothing happens. The flag is written before switchAnimator runs, so the color code there
     * sees the new value.
     */
    public final void setChecked(boolean checked) {
        //从未点击 -> 已点击
        if (checked && !tabInfo.selected) {
            tabInfo.selected = checked;

            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setChecked: begin ");
            }

            // Times only the rebuild of the checked animator, for the debug log.
            long timeStart = System.currentTimeMillis();

            //取消并重建选中动画
            if (checkedAnimator != null) {
                checkedAnimator.cancel();
                checkedAnimator = null;
            }

            createCheckedAnimator();

            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setChecked: end, cost "
                        + (System.currentTimeMillis() - timeStart));
            }

            switchAnimator(checkedAnimator);
        }
        //已点击 -> 已点击
        else if (checked) {

            // Re-checking acts only when the selected icon is fully opaque, that is, once the
            // checked state has been reached.
            if (selectedIcon == null || ((ImageView) selectedIcon.get()).getAlpha() != 1.0F) {
                return;
            }

            if (idleAnimator == null) {
                prepareIdleAnimator();
            }

            // switchAnimator accepts null; it then cancels and settles the current animator
            // without starting another.
            switchAnimator(idleAnimator);
        }
        //已点击 -> 从未点击
        else if (tabInfo.selected) {
            tabInfo.selected = checked;

            // A fully visible loading icon means the tab leaves the loading state: loading fades
            // out and normal fades in, instead of the selected/normal cross-fade.
            if (loadingIcon != null && ((ImageView) loadingIcon.get()).getAlpha() == 1.0F) {
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                    loadingAnimator = null;
                }

                createLoadingAnimator();
                switchAnimator(loadingAnimator);
            } else {
                if (uncheckedAnimator != null) {
                    uncheckedAnimator.cancel();
                    uncheckedAnimator = null;
                }

                createUncheckedAnimator();

                switchAnimator(uncheckedAnimator);
            }
        }
    }

    //取消掉之前动画，重新播放指定动画
    public void switchAnimator(Animator newAnimator) {
        // A cancelled animator stops wherever its values are, so the branches below write the end
        // state directly before the next animation starts.
        if (currentAnimator != null) {
            currentAnimator.cancel();

            if (currentAnimator == checkedAnimator) {
                //确保图片达到“选中”状态
                ((ImageView) normalIcon.get()).setAlpha(0.0F);
                ((ImageView) selectedIcon.get()).setAlpha(1.0F);
                ((ImageView) selectedIcon.get()).setScaleX(1.0F);
                ((ImageView) selectedIcon.get()).setScaleY(1.0F);
                //设置选中颜色
                if(titleView!=null ) {
                    // The result of NightModeHelper.isReady() is treated as the night flag here,
                    // as in the rest of the class.
                    boolean isNight = NightModeHelper.isReady();
                    int color;
                    if (tabInfo != null) {
                        // The non-zero test calls selectTextColor, which reads the already updated
                        // selected flag, while the color applied is always the selected-state pair
                        // (D at night, B by day).
                        if (tabInfo.useDrawableIcons && selectTextColor(tabInfo, isNight) != 0) {
                            if (DEBUG) {
                                Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
                            }
                            color = isNight ? tabInfo.extraFlagD : tabInfo.extraFlagB;
                        } else {
                            color = NovelUtil.getThemeColor(tabInfo.iconPaddingRes);
                        }
                    } else {
                        // Without tab data the color is 0, which is fully transparent as an ARGB
                        // value.
                        color = 0;
                    }
                    titleView.setTextColor(color);
                }
            } else if (currentAnimator == loadingAnimator) {
                //确保文字与图片都达到“未选”状态
                ((ImageView) loadingIcon.get()).setAlpha(0.0F);
                ((ImageView) normalIcon.get()).setAlpha(1.0F);
                ((ImageView) selectedIcon.get()).setScaleX(0.9F);
                ((ImageView) selectedIcon.get()).setScaleY(0.9F);
                //恢复正常颜色
                if(titleView!=null ) {
                    // Same pattern for the normal state: operating colors C or A when available,
                    // otherwise the theme color from textColorRes.
                    boolean isNight = NightModeHelper.isReady();
                    int color;
                    if (tabInfo != null) {
                        if (tabInfo.useDrawableIcons && selectTextColor(tabInfo, isNight) != 0) {
                            if (DEBUG) {
                                Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
                            }
                            color = isNight ? tabInfo.extraFlagC : tabInfo.extraFlagA;
                        } else {
                            color = NovelUtil.getThemeColor(tabInfo.textColorRes);
                        }
                    } else {
                        color = 0;
                    }
                    titleView.setTextColor(color);
                }
            }
        }

        // Cancelling first makes start replay from the beginning even if this animator is still
        // running; with null, currentAnimator keeps pointing at the cancelled one.
        if (newAnimator != null) {
            newAnimator.cancel();
            newAnimator.start();
            currentAnimator = newAnimator;
        }
    }

    /**
     * Always uses theme colors and ignores the operating colors; titleView and tabInfo must
     * already be set.
     */
    public void updateTextColor(boolean checked) {
        if (checked) {
            titleView.setTextColor(NovelUtil.getThemeColor(tabInfo.iconPaddingRes));
        } else titleView.setTextColor(NovelUtil.getThemeColor(tabInfo.textColorRes));
    }

    /**
     * 显示或隐藏角标，此处为空实现
     */
    public void setBadgeShow(boolean value) {
    }

    //============== 数据显示 =================================================================================

    /**
     * 绑定tab数据，不带加载状态
     */
    public void bind(TabItemSpec tabItemInfo) {
        // No loading icon provider is created on this path.
        bindTabInfo(tabItemInfo, false);
    }

    /**
     * @param tabInfo        tabItem 信息
     * @param withLoadingTab 是否需要加载状态
     */
    public void bindTabInfo(TabItemSpec tabInfo, boolean withLoadingTab) {
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_home_tab_item_layout_b, this, true);

        //更新界面
        titleView = (TextView) findViewById(R.id.home_tab_item_textview);

        // With null data the layout is still inflated, but the icon providers stay null.
        if (tabInfo == null) return;

        this.tabInfo = tabInfo;

        if (titleView != null) {
            titleView.setText(tabInfo.title);
            applyTextColor(this.tabInfo, NightModeHelper.isReady());
        }

        // The providers are built over this view and the tab data.
        normalIcon = new TabItemImageHolder(this, tabInfo);
        selectedIcon = new SelectIconProvider(this, tabInfo);
        if (withLoadingTab) {
            loadingIcon = new LoadingIconProvider(this);
        }

        //让当前状态对应的图标可见

        ImageView iv = (ImageView) (this.tabInfo.selected ? selectedIcon.get() : normalIcon.get());
        // Makes only the icon for the current state opaque; the other icon keeps whatever alpha it
        // was given elsewhere.
        iv.setAlpha(1.0F);
    }

    /**
     * Uses the same drawable choice as the night-mode listener but leaves the loading icon alone;
     * normalIcon and selectedIcon must already exist.
     */
    public void applyIcons(TabItemSpec tabInfo) {
        //匹配皮肤
        boolean isNight = NightModeHelper.isReady();

        if (tabInfo.useDrawableIcons) {
            if (isNight) {
                ((ImageView) normalIcon.get()).setImageDrawable(tabInfo.nightNormalDrawable);
                ((ImageView) selectedIcon.get()).setImageDrawable(tabInfo.nightCheckedDrawable);
            } else {
                ((ImageView) normalIcon.get()).setImageDrawable(tabInfo.normalDrawable);
                ((ImageView) selectedIcon.get()).setImageDrawable(tabInfo.checkedDrawable);
            }
        } else {
            ((ImageView) normalIcon.get()).setImageDrawable(
                    NovelUtil.getTintedDrawable(tabInfo.normalIconRes));
            ((ImageView) selectedIcon.get()).setImageDrawable(
                    NovelUtil.getTintedDrawable(tabInfo.checkedIconRes));
        }
    }

    public TabItemSpec getHomeTabInfo() {
        return tabInfo;
    }

    public void onTabReset() {

    }


    public void refreshTextColor(TabItemSpec tabItemInfo) {
        // Null tab data leaves the text color unchanged.
        if (tabItemInfo == null) return;
        boolean isNight = NightModeHelper.isReady();
        applyTextColor(tabItemInfo, isNight);
    }

    /**
     * Operating colors take precedence when drawable mode is on and the pair gives a non-zero
     * value for the current state; otherwise the theme color from iconPaddingRes (selected) or
     * textColorRes (unselected) is used.
     */
    public final void applyTextColor(TabItemSpec tabInfo, boolean isNight) {
        if (titleView != null && tabInfo != null && tabInfo.useDrawableIcons &&
                selectTextColor(tabInfo, isNight) != 0) {
            if (DEBUG) {
                Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
            }
            titleView.setTextColor(selectTextColor(tabInfo, isNight));
        } else {
            if (titleView != null && tabInfo != null) {
                titleView.setTextColor(NovelUtil.getThemeColor(
                        tabInfo.selected ? tabInfo.iconPaddingRes : tabInfo.textColorRes));
            }
        }
    }

    /**
     * Adds nothing to OnClickListener; it only narrows the type that setTabOnClickListener
     * accepts.
     */
    public abstract static class TabClickListener implements OnClickListener {
    }

    public void setTabOnClickListener(TabClickListener listener) {
        // The given listener is installed as the click listener.
        super.setOnClickListener(listener);
    }

    /**
     * Maps night × selected to the four colors: night+selected D, night C, day+selected B, day A.
     * Callers treat 0 as having no operating color.
     */
    public final int selectTextColor(TabItemSpec tabInfo, boolean isNight) {
        return isNight ? (tabInfo.selected ? tabInfo.extraFlagD : tabInfo.extraFlagC) : (tabInfo.selected ? tabInfo.extraFlagB : tabInfo.extraFlagA);
    }

    /**
     * Static accessors used by LongPressRunnable; setLongPressed returns the value it stored.
     */
    public static boolean wasPressed(FennoVexTabItemView i) {
        return i.pressed;
    }

    public static boolean setLongPressed(FennoVexTabItemView i, boolean value) {
        return i.longPressed = value;
    }

    /**
     * Applies the text color only; the listener sets the icons itself afterwards.
     */
    public static void applyTabState(FennoVexTabItemView view, TabItemSpec tabItemInfo, boolean isNight) {
        view.applyTextColor(tabItemInfo, isNight);
    }

    public Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    /**
     * The constructor argument is ignored; the runnable works only through the enclosing view.
     */
    public final class LongPressRunnable implements Runnable {
        public LongPressRunnable(TabItemImageHolder holder) {
        }

        @Override
        public void run() {
            // Runs 1000 ms after ACTION_DOWN, unless a tap removed it first. If the press still
            // holds, it marks longPressed so that ACTION_UP skips its click, then clicks an
            // unselected tab or re-checks a selected one.
            if (FennoVexTabItemView.wasPressed(FennoVexTabItemView.this)) {
                FennoVexTabItemView.setLongPressed(FennoVexTabItemView.this, true);

                if (!tabInfo.selected) {
                    performClick();
                } else {
                    setChecked(true);
                }
            }
        }
    }
}
