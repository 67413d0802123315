/*
 * Runnable that scrolls the list held by a ShiftPageViewController to a given item position.
 */
package app.reader.view;

import reader.controller.ReaderController;
import app.novel.reader.ReaderUtils;

public class ScrollTask implements Runnable {
	public final int position;
	public final ShiftPageViewController listView;

	public ScrollTask(ShiftPageViewController view, int pos) {
		this.listView = view;
		this.position = pos;
	}

	@Override
	public void run() {
		ReaderController controller = ReaderUtils.getReaderCore();
		// Nothing happens when there is no list, or when the target is already the first visible
		// item.
		if (ShiftPageViewController.getListView(this.listView) == null) {
			return;
		}
		if (this.position == ShiftPageViewController.getListView(this.listView).getFirstVisiblePosition()) {
			return;
		}
		// While isVoiceStarted is true the list scrolls smoothly; otherwise setSelection jumps
		// straight to the position.
		if (controller != null && controller.isVoiceStarted()) {
			ShiftPageViewController.getListView(this.listView).smoothScrollToPosition(this.position);
		} else {
			ShiftPageViewController.getListView(this.listView).setSelection(this.position);
		}
	}
}
