/*
 * When run, sets the adapter's jump target to the position and text joined by a colon, so 12 and
 * "abc" give "12:abc". It does nothing when the owner has no adapter.
 */
package app.reader.view;

/**
 * 报告阅读进度的Runnable
 * 
 */
public class ReportProgressRunnable implements Runnable {

	public final ShiftPageViewController owner;
	public final int position;
	public final String text;

	public ReportProgressRunnable(ShiftPageViewController owner, int position, String text) {
		this.owner = owner;
		this.position = position;
		this.text = text;
	}

	@Override
	public void run() {
		if (ShiftPageViewController.getAdapter(owner) != null) {
			ShiftPageViewController.getAdapter(owner).setJumpTarget(position + ":" + text);
		}
	}
}
