/*
 * Starts a bounce-back scroll over the list height minus twice offset, then updates the current
 * position from the new offset, then stores the list height in the page settings. Example: a
 * measured height of 1800 and offset 100 give 1600.
 */
package app.reader.view;

/**
 * 滚动调整的Runnable
 * 
 */
public class ScrollAdjustRunnable implements Runnable {
	public final ShiftPageViewController owner;
	public final int offset;
	public final boolean animate;

	public ScrollAdjustRunnable(ShiftPageViewController owner, int offset, boolean animate) {
		this.owner = owner;
		this.offset = offset;
		this.animate = animate;
	}

	@Override
	public void run() {
		// 自动回弹
		int scrollHeight = ShiftPageViewController.getListView(owner).getMeasuredHeight() - (offset << 1);
		owner.animateScroll(scrollHeight, 1000, animate, 300);
		
		// 根据偏移更新当前位置
		owner.updateCurrentPosition();
		// 存储并初始化条目的偏移值
		ShiftPageViewController.getPageSettings(owner).height =
				ShiftPageViewController.getListView(owner).getMeasuredHeight();
	}
}
