/*
 * Draws the auto-scroll page transition, in which the next page is revealed from the top down over
 * the current page with a thin shadow along the seam. Page bitmaps come from BitmapPageCache,
 * preferring a slot whose state is ready and falling back to its ready flag, while InlineAd
 * supplies the bitmap when an ad occupies that position. drawContent picks both bitmaps and, while
 * scrolling is active, advances the static shadowOffset seam by the AutoScroll step. It stops
 * AutoScroll whenever either bitmap is missing.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import ads.InlineAd;
import app.android.assets.AndroidLibrary;
import app.reader2.ActivityHolder;
import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.core.view.FlipType;

import org.geometerplus.zlibrary.core.library.ZLibrary;

public class PageRenderer extends ScrollAnimation {
	public final Paint paint = new Paint();
	/**
	 * This field is static, so every renderer instance shares the same seam position.
	 */
	public static int shadowOffset;
	public Rect topSrc = new Rect();
	public Rect topDst = new Rect();
	public Rect bottomSrc = new Rect();
	public Rect bottomDst = new Rect();
	public int widthPad = 0;
	public int heightPad = 0;
	public boolean scrolled = false;

	public PageRenderer(BitmapPageCache cache) {
		super(cache);
		ReaderController rc = (ReaderController) ActivityHolder.instance;
		// The padding is the controller's header or footer height plus 15.
		widthPad = (rc.headerHeight.getValue() + 15);
		heightPad = (rc.footerHeight.getValue() + 15);
	}

	@Override
	public Bitmap getPageBitmap() {
		BitmapPageCache buf = pageSource;
		if (buf == null) {
			return null;
		}
		if (!InlineAd.getInstance().isCurrentAd() && !InlineAd.getInstance().isPreviousAd()) {
			Bitmap ready = buf.getReadyBitmap(ChapterPosition.current);
			return (ready != null ? ready : buf.getBitmap(ChapterPosition.current));
		}
		// An ad bitmap is used when the previous position is an ad, or when auto-scroll is running
		// over an ad at the current position; otherwise null is returned.
		if (!InlineAd.getInstance().isPreviousAd() && (!AutoScroll.active || !InlineAd.getInstance().isCurrentAd())) {
			return null;
		}
		return InlineAd.getInstance().getBitmap();
	}

	@Override
	public void setup(FlipType direction, int width, int height, int fullHeight) {
		this.width = width;
		this.height = height;
		this.fullHeight = fullHeight;
		orientation = direction;
		startTime = -1L;
	}

	@Override
	public Bitmap getBitmapForScrolling() {
		BitmapPageCache buf = pageSource;
		if (buf == null) {
			return null;
		}
		if (!InlineAd.getInstance().isNextAd()) {
			Bitmap ready = buf.getReadyBitmap(ChapterPosition.next);
			return (ready != null ? ready : buf.getBitmap(ChapterPosition.next));
		}
		return InlineAd.getInstance().getBitmap();
	}

	@Override
	public void drawContent(Canvas canvas) {
		Bitmap nextBmp;
		Bitmap currentBmp;

		BitmapPageCache buf3 = pageSource;
		if (buf3 == null) {
			nextBmp = null;
		} else if (!InlineAd.getInstance().isNextAd()) {
			Bitmap ready = buf3.getReadyBitmap(ChapterPosition.next);
			nextBmp = ready != null ? ready : buf3.getBitmap(ChapterPosition.next);
		} else {
			nextBmp = InlineAd.getInstance().getBitmap();
		}

		BitmapPageCache buf2 = pageSource;
		if (buf2 == null) {
			currentBmp = null;
		} else if (!InlineAd.getInstance().isCurrentAd() && !InlineAd.getInstance().isPreviousAd()) {
			Bitmap ready = buf2.getReadyBitmap(ChapterPosition.current);
			currentBmp = ready != null ? ready : buf2.getBitmap(ChapterPosition.current);
		} else if (InlineAd.getInstance().isPreviousAd() || (AutoScroll.active && InlineAd.getInstance().isCurrentAd())) {
			currentBmp = InlineAd.getInstance().getBitmap();
		} else {
			currentBmp = null;
		}

		// Without both pages the transition cannot be drawn, so auto-scroll is stopped rather than
		// left running.
		if (nextBmp == null || currentBmp == null) {
			AutoScroll.stop();
			return;
		} else if (canvas != null && bottomSrc != null && bottomDst != null && topSrc != null && topDst != null) {
			if (!AutoScroll.active) {
				// A seam of 0 fills the whole view with the current page, and the seam is then
				// primed at the footer height for the next frame.
				drawSplit(currentBmp, nextBmp, canvas, 0);
				shadowOffset = AutoScroll.getFooterHeight();
				scrolled = true;
			} else {
				// The seam advances by the step computed for its present value and is clamped at
				// the view height, at which point the next page covers the whole view.
				shadowOffset = shadowOffset + AutoScroll.computeScrollStep(shadowOffset);
				if (shadowOffset > height) {
					shadowOffset = height;
					scrolled = true;
				}
				drawSplit(currentBmp, nextBmp, canvas, shadowOffset);
				drawShadow(canvas, shadowOffset);
			}
		}
	}

	public void setOffset(int offset) {
		shadowOffset = offset;
	}

	// Draws the next page above the seam and the current page below it
	public void drawSplit(Bitmap top, Bitmap bottom, Canvas canvas, int seam) {
		// Example with height 1000 and seam 300: rows 0 to 299 come from bottom and rows 300 to
		// 999 come from top, each copied to the same place on the canvas.
		bottomSrc.set(0, seam, width, height);
		bottomDst.set(0, seam, width, height);
		topSrc.set(0, 0, width, seam);
		topDst.set(0, 0, width, seam);
		canvas.drawBitmap(bottom, topSrc, topDst, paint);
		canvas.drawBitmap(top, bottomSrc, bottomDst, paint);
	}

	public void drawShadow(Canvas canvas, int seam) {
		// Drawing happens only for a seam inside (0, height], and the shadow is a 5-pixel band
		// just below the seam.
		if (canvas == null || seam > height || seam <= 0) {
			return;
		}
		AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
		if (lib == null) {
			return;
		}
		Drawable shadow = lib.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
		if (shadow != null) {
			shadow.setBounds(0, seam, width, seam + 5);
			shadow.draw(canvas);
		}
	}
}
