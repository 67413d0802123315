/*
 * Refreshes the reading widget of a FooterPainter's host. In shift tap mode it resets the
 * TtsPlayer only if it is a ZLAndroidWidget. It then repaints at the touch point when both
 * coordinates are positive; otherwise it refreshes any TtsPlayer present.
 */
package app.reader.render;

import bc.TtsPlayer;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetRefresher implements Runnable {
	public final FooterPainter owner;

	public WidgetRefresher(FooterPainter v) {
		this.owner = v;
	}

	@Override
	public void run() {
		if(this.owner.host.isShiftTapMode()) {
			final TtsPlayer controller = ReaderViewAdapter.getCore(this.owner.host).getTtsPlayer();
			if (controller != null && controller instanceof ZLAndroidWidget) {
				controller.reset();
				// A coordinate of zero or below, e.g. (0, 120), skips the repaint.
				if (ReaderViewAdapter.getTouchX(this.owner.host) > 0 && ReaderViewAdapter.getTouchY(this.owner.host) > 0) {
					((ZLAndroidWidget) controller).repaintAtTouch();
				}
			}
		} else {
			final TtsPlayer controller = ReaderViewAdapter.getCore(this.owner.host).getTtsPlayer();
			if (controller != null) {
				controller.refresh();
			}
		}
	}
}
