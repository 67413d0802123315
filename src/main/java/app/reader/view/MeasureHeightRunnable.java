/*
 * Reads the list's measured height for target.pageView, stores it as the page settings height,
 * then ends the drag with the stored height and that list height. A list that has not been
 * measured yet reports 0.
 */
package app.reader.view;

import reader.engine.text.ui.android.view.PageListView;

public class MeasureHeightRunnable implements Runnable {
	public final PageListView target;
	public final float height;

	public MeasureHeightRunnable(PageListView target, float height) {
		this.target = target;
		this.height = height;
	}

	@Override
	public void run() {
		// 一些关键变量计算
		int listViewHeight = ShiftPageViewController.getListView(target.pageView).getMeasuredHeight();
		ShiftPageViewController.getPageSettings(target.pageView).height = listViewHeight;

		// 发送一个Drag End
		ShiftPageViewController.onDragEnd(target.pageView, height, listViewHeight);
	}
}
