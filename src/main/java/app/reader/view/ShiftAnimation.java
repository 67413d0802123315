/*
 * Animates a page slide. While animating is set, the next and current pages are drawn side by
 * side, offset by the drag distance along either axis. Otherwise only the current page is drawn at
 * the origin. startManualScrolling sets animating and stopScrolling clears it. initAnimation stops
 * automatic scrolling once it has moved past its limit, or at once when not animating.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.novel.reader.ReaderHelper;
import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.ui.android.view.ScrollState;
import reader.engine.text.ui.android.view.PageAnimation;

public class ShiftAnimation extends PageAnimation {
	public final Paint paint = new Paint();
	
	/**
	 * True only between startManualScrolling and stopScrolling; drawContent and initAnimation
	 * branch on it.
	 */
	public boolean animating = false;
	
	public ShiftAnimation(BitmapPageCache pageSource) {
		super(pageSource);
	}

	@Override
	public ChapterPosition pageAt(int x, int y) {
		if (orientation == null) {
			return ChapterPosition.current;
		}
		
		// Only x is compared, whatever the orientation.
		if (startX > x) {
			return ChapterPosition.next;
		}
		
		if (startX < x) {
			return ChapterPosition.previous;
		}
		
		return ChapterPosition.current;
	}

	@Override
	public void scrollTo(Integer nx, Integer ny) {
		if (nx == null) {
			// Defaults put the target 3 pixels in from the edge where the slide starts. For
			// negative direction, startX is width and currentX is width - 3.
			nx = direction < 0 ? width - 3 : 3;
		}
		
		if (ny == null) {
			ny = 0;
		}
		
		startX = (direction < 0 ? width : 0);
		startY = 0;
		
		currentX = nx;
		currentY = ny;
	}
	
	@Override
	public void initAnimation(long timestamp) {
		super.initAnimation(timestamp);
		if (animating) {
			super.initAnimation(timestamp);
			if (state.automatic) {
				// The position comes from the elapsed time, moved from lastX in the sign of
				// direction.
				currentX = lastX + getOffsetAt(timestamp) * direction;
				
				// 无论滑屏（SROLLING）还是自动滚屏（AUTOSCROLLING），都根据流逝的时间
				// 计算当前应该滚到的位置，然后进行绘制。
				// 所以如果dx为0，并不意味着什么，滚屏动画照常进行。
				int dx = Math.abs(currentX - lastX);
				// A forward animation may travel the full width; any other travels back to startX.
				// Example: forward, width 1080, lastX 200 stops once currentX is more than 1080
				// away from 200.
				int lim = state == ScrollState.AnimatedScrollingForward ?
						width : Math.abs(lastX - startX);
				if (dx > lim) {
					// 滚动完毕
					stopScrolling();
				}
			}
		} else if (state.automatic) {
				// An automatic state without a slide in progress stops at once.
				stopScrolling();
		}
	}

	@Override
	public void drawContent(Canvas canvas) {
		if (animating) {
			Bitmap next = getBitmapForScrolling();
			Bitmap screen = getPageBitmap();
			if (next == null || screen == null) {
				return;
			}
			
			if (orientation.horizontal) {
				int delta = currentX - startX;
				// Both pages move. Example with width 1080 and delta 300: next 780–1080 is drawn
				// at 0–300, and current 0–780 is drawn at 300–1080.
				leftSrcRect.set(delta > 0 ? width - delta : 0, 0, delta > 0 ? width : -delta, height);
				leftDstRect.set(delta > 0 ? 0 : width + delta, 0, delta > 0 ? delta : width, height);
				rightSrcRect.set(delta > 0 ? 0 : -delta, 0, delta > 0 ? width - delta : width, height);
				rightDstRect.set(delta > 0 ? delta : 0, 0, delta > 0 ? width : width + delta, height);
			} else {	
				int delta = currentY - startY;
				// The same split as the horizontal case, using height and the y distance.
				leftSrcRect.set(0, delta > 0 ? height - delta : 0, width, delta > 0 ? height : -delta);
				leftDstRect.set(0, delta > 0 ? 0 : height + delta, width, delta > 0 ? delta : height);
				rightSrcRect.set(0, delta > 0 ? 0 : -delta, width, delta > 0 ? height - delta : height);
				rightDstRect.set(0, delta > 0 ? delta : 0, width, delta > 0 ? height : height + delta);
			}

			canvas.drawBitmap(next, leftSrcRect, leftDstRect, paint);
			canvas.drawBitmap(screen, rightSrcRect, rightDstRect, paint);
		} else {
			// When not animating, only the current page bitmap is drawn, if it exists.
			Bitmap screen = getPageBitmap();
			if (screen != null) {
				canvas.drawBitmap(screen, 0, 0, paint);
			}
		}
	}
	
	@Override
	public void startManualScrolling(int x, int y) {
		state = ScrollState.ManualScrolling;
		startX = x;
		currentX = x;
		startY = y;
		currentY = y;
		ReaderHelper.notifyNextPage();
		
		// Set last, so drawContent and initAnimation only take the sliding path once the start
		// points are in place.
		animating = true;
	}
	
	@Override
	public synchronized void stopScrolling() {
		// The superclass stop runs first, then the flag is cleared, both under this object's lock.
		super.stopScrolling();
		animating = false;
	}

	// 绘制两页时的源区域和目标区域
	public Rect leftSrcRect = new Rect();
	public Rect leftDstRect = new Rect();
	public Rect rightSrcRect = new Rect();
	public Rect rightDstRect = new Rect();
}
