/*
 * Full-screen, non-focusable popup that shows a subclass-built menu at the bottom over a tinted
 * mask. showMenu places the popup and, if the menu's content has not been laid out yet, waits for
 * MenuLayoutListener before animateShow builds a fade-in mask and slide-up menu animation that
 * MenuShowRunnable starts on a later post. Dismissal goes through dismissMenu, whose hide
 * animation ends in MenuHideAnimatorListener calling the real PopupWindow dismiss. dismiss itself
 * is overridden to animate, so the static helpers and superDismiss are the route by which those
 * listener classes reach the popup's state and close it.
 */
package reader.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import animation2.CubicBezierInterpolator;

import app.config4.ClickThrottle;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import novel.util.NovelUtil;

/**
 * 底部菜单显示/隐藏基类。
 */
public abstract class BottomMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Also read by MenuHideAnimatorListener to skip cleanup when it is a finishing Activity.
     */
    public Context context;

    /**
     * The menu built by createMenuView, pinned to the bottom of the container; showMenu records it
     * as the shown menu.
     */
    public BaseMenuView menuView;

    /**
     * 正在显示的菜单
     */
    public BaseMenuView shownMenu;

    /**
     * Root view of the popup, inflated once in initViews; it holds the mask and the menu.
     */
    public FrameLayout container;

    /**
     * Tapping it dismisses the menu; its alpha is animated from 0 to 1 on show and back to 0 on
     * hide.
     */
    public View mask;

    /**
     * popup显示动画
     */
    public AnimatorSet showAnimator;

    /**
     * When set, taps on cancel or close go here instead of dismissing the popup.
     */
    public View.OnClickListener clickListener;
    /**
     * Passed to showAtLocation to find the window the popup is shown in.
     */
    public View anchorView;

    public BottomMenuPopup(Context context, View anchorView) {
        super(context, null, android.R.attr.popupWindowStyle, 0);
        this.context = context;
        this.anchorView = anchorView;

        // 初始化popup设置
        setFocusable(false);  // 不聚焦
        // The popup is laid out over the full screen only on versions above Q.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            setLayoutInScreenEnabled(true);
        }
        setTouchable(true);
        setOutsideTouchable(true);
        // With a transparent background and outside touches enabled, the mask supplies the only
        // visible dimming.
        setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT, so the popup fills the window and the mask covers everything behind
        // the menu.
        setWidth(-1);
        setHeight(-1);

        // initViews calls createMenuView from this constructor, so subclass fields assigned in the
        // subclass constructor are still unset when createMenuView runs.
        initViews();
    }

    public final void initViews() {
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.novel_base_menu_layout, null);
        mask = container.findViewById(R.id.mask);
        mask.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC11));

        menuView = createMenuView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(menuView, lp);

        // This popup handles both mask taps and menu clicks in onClick.
        mask.setOnClickListener(this);
        menuView.setClickListener(this);

        // A measure spec of 0 is UNSPECIFIED, so the container measures at its natural size before
        // it becomes the content.
        container.measure(0, 0);
        setContentView(container);
    }

    /**
     * 创建底部菜单View
     *
     * @return 底部菜单View
     */
    public abstract BaseMenuView createMenuView();

    /**
     * 显示菜单
     */
    public void showMenu() {
        // Returns early so a second call does not restart the show animation.
        if (isShowing()) {
            return;
        }

        shownMenu = menuView;
        View contentView = menuView.getContentView();
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // showAtLocation后布局可能未完成，需要检查高度并添加监听器
        if (contentView.getHeight() == 0) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new MenuLayoutListener(this, contentView));
        } else {
            animateShow();
        }
    }

    /**
     * 执行显示动画
     */
    public final void animateShow() {
        mask.setAlpha(0f);
        // Starts the menu shifted down by its own height, just off its resting place, so sliding
        // to 0 brings it into view.
        menuView.setTranslationY(menuView.getHeight());
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(mask, "alpha", 1f);
        // Mask and menu share the same duration, taken from the menu view.
        maskAnim.setDuration(ClickThrottle.getMenuAnimDuration(menuView));
        maskAnim.setInterpolator(new LinearInterpolator());

        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(menuView, "translationY", 0);
        menuAnim.setDuration(ClickThrottle.getMenuAnimDuration(menuView));
        menuAnim.setInterpolator(new CubicBezierInterpolator(0.41f, 0.05f, 0.1f, 1));

        List<Animator> list = new ArrayList<>();
        list.add(maskAnim);
        list.add(menuAnim);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(list);

        // 在菜单可见后再启动动画
        menuView.post(new MenuShowRunnable(this));
    }

    /**
     * 隐藏菜单
     */
    public void dismissMenu(boolean withAnim) {
        if (!withAnim) {
            // The main menu is left visible; only another menu recorded as shown is hidden.
            if (shownMenu != null && shownMenu != menuView) {
                shownMenu.setVisibility(View.GONE);
            }

            // Closes at once through PopupWindow, bypassing the overridden dismiss, and does not
            // check isShowing.
            super.dismiss();
            return;
        }

        if (!isShowing()) {
            return;
        }

        // Both hide animations run for 160 ms; the menu slides down by the shown menu's height
        // while the mask fades out.
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(mask, "alpha", 0f);
        maskAnim.setDuration(160);
        maskAnim.setInterpolator(new LinearInterpolator());
        ObjectAnimator menuAnim = ObjectAnimator.ofFloat(shownMenu, "translationY", shownMenu.getHeight());
        menuAnim.setDuration(160);
        menuAnim.setInterpolator(new CubicBezierInterpolator(0.41f, 0.05f, 0.1f, 1));

        AnimatorSet set = new AnimatorSet();
        // The listener closes the window once the animation ends, so the popup stays up while it
        // plays.
        set.addListener(new MenuHideAnimatorListener(this));
        set.playTogether(maskAnim, menuAnim);
        set.start();
    }

    // ========== 供监听器访问的静态方法 ==========

    /**
     * 布局完成后执行显示动画，供 MenuLayoutListener 调用
     */
    public static void animateShowForListener(BottomMenuPopup popup) {
        popup.animateShow();
    }

    /**
     * 隐藏动画结束后调用父类 dismiss，供 MenuHideAnimatorListener 调用
     */
    public static void dismissSuper(BottomMenuPopup popup) {
        popup.superDismiss();
    }

    /**
     * 获取当前显示的菜单，供 MenuHideAnimatorListener 调用
     */
    public static BaseMenuView getShownMenuForListener(BottomMenuPopup popup) {
        return popup.shownMenu;
    }

    /**
     * 获取显示动画，供 MenuShowRunnable 调用
     */
    public static AnimatorSet getShowAnimatorForRunnable(BottomMenuPopup popup) {
        return popup.showAnimator;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel or close delegates to clickListener when one is set and skips dismissing; with no
        // listener, execution falls through to dismissMenu(true), as a mask tap does.
        if (id == R.id.cancel || id == R.id.close) {
            if (clickListener != null) {
                clickListener.onClick(v);
                return;
            }
        } else if (id != R.id.mask) {
            // Any other id is ignored.
            return;
        }
        dismissMenu(true);
    }

    /**
     * Any outside call to dismiss animates out first rather than closing at once.
     */
    @Override
    public void dismiss() {
        dismissMenu(true);
    }

    /**
     * Closes without animation; dismissSuper uses it after the hide animation ends.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
