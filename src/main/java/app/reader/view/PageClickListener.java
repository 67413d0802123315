/*
 * Click handler for an error page. Each click asks the controller to download the chapter of the
 * stored page item, and the adapter argument is not kept. Both controller and action must be
 * non-null.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;

import reader.controller.ReaderController;
import reader.page.PageItem;

/**
 * 点击错误页的事件监听器
 * 
 */
public class PageClickListener implements View.OnClickListener {

	public final ReaderController controller;
	public final PageItem action;

	public PageClickListener(ShiftPageAdapter owner, ReaderController controller, PageItem action) {
		this.controller = controller;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		controller.downloadChapter(action.chapterIndex);
	}

}
