/*
 * Calls the owner's loadPageAdvanceInfo when run; owner must be non-null.
 */
package app.reader.view;

/**
 * 重置阅读渲染器
 * 
 */
public class RefreshRunnable implements Runnable {

	public final ShiftPageViewController owner;

	public RefreshRunnable(ShiftPageViewController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadPageAdvanceInfo();
	}
}
