/*
 * Paints the page header: a background from the current file or the bookmark style colour, then a
 * progress line at the left and the reader subtitle right-aligned. Vertical positions start from
 * getContentOffset, minus half of marginTop and fixed dimension offsets. drawContent sets the
 * background first so the text lands on top.
 */
package app.reader.render;

import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import ac.ColorValue;
import canvas.PageLayout;
import jb.CidUtils;
import app.novel.reader.ReaderUtils;
import app.cache.PendingChapter;
import reader.controller.ReaderController;
import app.android.assets.AndroidLibrary;
import util.ReaderHelper;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class PageHeaderPainter {
	public final ReaderViewAdapter host;
	public int marginTop;
	public int marginBottom;
	public int labelSpacing;

	public PageHeaderPainter(ReaderViewAdapter adapter) {
		host = adapter;
		AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
		// Margins stay 0 when no ZLibrary instance exists.
		if (library != null) {
			marginTop = library.getDimensionPixelSize(R.dimen.dimen_12dp);
			marginBottom = library.getDimensionPixelSize(R.dimen.dimen_10dp);
			labelSpacing = library.getDimensionPixelSize(R.dimen.dimen_11_3dp);
		}
	}

	/**
	 * Returns the header height setting, plus the status bar height in portrait while the core's
	 * isLoading flag is set; e.g. 40 and 24 give 64. Without a context or resources only the
	 * header height comes back.
	 */
	public int getContentOffset() {
		int i = ReaderViewAdapter.getCore(host).headerHeight.getValue();
		if (ReaderViewAdapter.getCore(host).appContext == null || ReaderViewAdapter.getCore(host).appContext.getResources() == null) {
			i = ReaderViewAdapter.getCore(host).headerHeight.getValue();
			return i;
		}
		Resources resources = ReaderViewAdapter.getCore(host).appContext.getResources();
		if (!ReaderUtils.isLandscape() && ReaderViewAdapter.getCore(host).isLoading) {
			i += ReaderHelper.getStatusBarHeightFromResources(resources);
		}
		return i;
	}

	public final void drawTitle(PageLayout canvas) {
		ReaderController controller = ReaderViewAdapter.getCore(host);
		if (controller == null) {
			return;
		}
		if (controller.menuManager.showTitle.getValue()) {
			canvas.setTextStyle(controller.dialogManager.textStyle.get(), labelSpacing, false, false, false, false);
			ColorValue titleColor = controller.getProfile().titleColor.getValue();
			canvas.setPaintColor(titleColor, titleColor.value);
			ColorValue titleColor2 = controller.getProfile().titleColor.getValue();
			canvas.setStrokeColor(titleColor2, titleColor2.value);
			String subtitle = ReaderUtils.getReaderSubtitle();
			if (!TextUtils.isEmpty(subtitle)) {
				Resources resources = controller.appContext.getResources();
				// Right-aligned: canvas width 1080, left margin 40 and text width 200 give x =
				// 840.
				int x = (canvas.getWidth() - host.getLeftMargin()) - canvas.measureText(subtitle);
				resources.getDimensionPixelOffset(R.dimen.dimen_10dp);
				resources.getDimensionPixelOffset(R.dimen.dimen_20dp);
				// Baseline is content offset minus half of marginTop (integer division, so 33
				// gives 16) minus the 8dp and 12dp offsets, then lowered by 14.5dp when drawn.
				int y = (getContentOffset() - marginTop / 2) - resources.getDimensionPixelOffset(R.dimen.dimen_8dp) - resources.getDimensionPixelOffset(R.dimen.dimen_12dp);
				int af = resources.getDimensionPixelOffset(R.dimen.dimen_14_5dp);
				canvas.drawText(x, y + af, subtitle);
			}
		}
	}

	public final void drawProgress(PageLayout canvas, PendingChapter rect) {
		ReaderController bookCollection = ReaderViewAdapter.getCore(host);
		if (bookCollection == null) {
			return;
		}
		Resources resources = bookCollection.appContext.getResources();
		int viewWidth = host.getViewWidth();
		// Progress starts 1dp past the host's view width and sits 7dp above the content offset
		// less half of marginTop.
		int x = resources.getDimensionPixelOffset(R.dimen.dimen_1dp) + viewWidth;
		int y = getContentOffset() - marginTop / 2 - resources.getDimensionPixelOffset(R.dimen.dimen_7dp);
		canvas.setTextStyle(bookCollection.dialogManager.textStyle.get(), marginBottom, false, false, false, false);
		ColorValue progressColor = bookCollection.getProfile().progressColor.getValue();
		canvas.setPaintColor(progressColor, progressColor.value);
		ColorValue progressColor2 = bookCollection.getProfile().progressColor.getValue();
		canvas.setStrokeColor(progressColor2, progressColor2.value);
		String subtitle = ReaderUtils.getReaderSubtitle();
		if (bookCollection.menuManager.showProgress.getValue()) {
			// The selected text is ellipsized with 10 instead of 14 when a subtitle is present;
			// nothing is drawn when showProgress is off.
			canvas.drawText(x, y, CidUtils.ellipsize(ReaderViewAdapter.getSelectedText(host, rect), TextUtils.isEmpty(subtitle) ? 14 : 10, 32));
		}
	}

	/**
	 * Synchronized per painter; progress is drawn before the title, both over the fresh
	 * background.
	 */
	public synchronized void drawContent(PageLayout canvas, PendingChapter rect) {
		ZLFile file = host.getCurrentFile();
		if (file != null) {
			canvas.setBackground(file, host.getDefaultAnimation());
		} else {
			canvas.setBackgroundColor(host.getBookmarkStyle());
		}
		drawProgress(canvas, rect);
		drawTitle(canvas);
	}
}
