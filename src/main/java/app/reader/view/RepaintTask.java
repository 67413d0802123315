/*
 * Runnable that moves the reader controller to the chapter index and position stored in a page
 * item, then calls showPageDanmu with that item's chapter id.
 */
package app.reader.view;

import app.novel.reader.ReaderUtils;
import reader.controller.ReaderController;
import reader.page.PageItem;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class RepaintTask implements Runnable {
	public final ReaderController appView;
	public final PageItem task;

	public RepaintTask(ZLAndroidWidget view, ReaderController appView, PageItem task) {
		this.appView = appView;
		this.task = task;
	}

	@Override
	public void run() {
		ReaderController appView = this.appView;
		PageItem task = this.task;
		appView.setPageLocation(task.chapterIndex, task.position);
		ReaderUtils.showPageDanmu(this.task.chapterId);
	}
}
