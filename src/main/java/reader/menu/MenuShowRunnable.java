/*
 * Runnable posted by animateShow to start the popup's show animation set on a later message.
 */
package reader.menu;

/**
 * 菜单显示Runnable - 延迟启动显示动画
 */
public class MenuShowRunnable implements Runnable {
    public final BottomMenuPopup popup;
    
    public MenuShowRunnable(BottomMenuPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void run() {
        // Does nothing when no show animation has been built.
        if (BottomMenuPopup.getShowAnimatorForRunnable(popup) != null) {
            BottomMenuPopup.getShowAnimatorForRunnable(popup).start();
        }
    }
}
