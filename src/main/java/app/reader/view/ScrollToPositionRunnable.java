/*
 * Starts a smooth scroll of the owner's list to position and then hides the menu. The scroll is
 * only started, not finished, when the menu is hidden.
 */
package app.reader.view;

public class ScrollToPositionRunnable implements Runnable{
	public final ShiftPageViewController owner;
	public final int position;

	public ScrollToPositionRunnable(ShiftPageViewController owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	
	@Override
	public void run() {
		ShiftPageViewController.getListView(owner).smoothScrollToPosition(position);
		ShiftPageViewController.hideMenu(owner);
	}
}
