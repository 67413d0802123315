/*
 * Hides menus when run. It first hides the menu controller given at construction, then the
 * auto-scroll menu of the controller that ReaderHelper returns now, and skips each step whose
 * reference is null.
 */
package app.reader.view;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;

public final class AutoScrollMenuHideRunnable implements Runnable{
	public final MenuController menuView;

	public AutoScrollMenuHideRunnable(MenuController menuView) {
		this.menuView = menuView;
	}

	@Override
	public void run() {
		MenuController menuView = this.menuView;
		if (menuView == null) {
			return;
		}
		
		// 通知隐藏阅读菜单
		menuView.hide();
		
		// 通知隐藏自动滚屏菜单
		MenuController home = ReaderHelper.getMenuController();
		if (home != null) {
			AutoScrollMenuView view = home.autoScrollMenu;
			if (view != null) {
				view.hide();
			}
		}
	}

}
