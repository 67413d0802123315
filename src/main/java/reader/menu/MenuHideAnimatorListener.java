/*
 * Runs when BottomMenuPopup's hide animation ends: unless the popup's context is a finishing
 * Activity, it closes the window without animation, then hides the shown menu when it is not the
 * popup's main menu view.
 */
package reader.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

/**
 * 菜单隐藏动画监听器 - 动画结束后执行清理操作
 */
public class MenuHideAnimatorListener extends AnimatorListenerAdapter {
    public final BottomMenuPopup popup;
    
    public MenuHideAnimatorListener(BottomMenuPopup popup) {
        super();
        this.popup = popup;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // Activity 已结束时不再处理
        if (popup.context instanceof Activity && ((Activity) popup.context).isFinishing()) {
            return;
        }
        
        // 调用父类的 dismiss
        BottomMenuPopup.dismissSuper(popup);
        
        // 如果当前显示的菜单不是主菜单视图，则隐藏它
        if (BottomMenuPopup.getShownMenuForListener(popup) != popup.menuView) {
            BottomMenuPopup.getShownMenuForListener(popup).setVisibility(View.GONE);
        }
    }
}
