/*
 * Global-layout listener that starts the popup's show animation once the menu content has been
 * laid out, then unregisters itself.
 */
package reader.menu;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 菜单布局监听器 - 等待菜单布局完成后显示动画
 */
public class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomMenuPopup popup;
    /**
     * Holds the content view from showMenu, the view whose observer this listener was added to.
     */
    public final View anchor;
    
    public MenuLayoutListener(BottomMenuPopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }
    
    @Override
    public void onGlobalLayout() {
        // 菜单布局完成，显示动画
        BottomMenuPopup.animateShowForListener(popup);
        
        // 移除监听器
        View contentView = anchor;
        // Removed after the first callback so later layout passes do not restart the show
        // animation.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
