/*
 * Shared page-turn logic for scrolling animations: it works out which page a touch point lies on,
 * sets the start and current points for a scroll, and advances an automatic scroll until it has
 * moved far enough. Vertical orientations use the y axis. All others use the x axis, including a
 * null orientation in scrollTo and initAnimation.
 */
package app.reader.view;

import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.core.view.FlipType;
import reader.engine.text.ui.android.view.ScrollState;
import reader.engine.text.ui.android.view.PageAnimation;

public abstract class ScrollAnimation extends PageAnimation {
	public ScrollAnimation(BitmapPageCache m) {
		super(m);
	}

	@Override
	public ChapterPosition pageAt(int x, int y) {
		FlipType o = this.orientation;

		if (o == null)
			return ChapterPosition.current;
		
		if(o == FlipType.rightToLeft){
			if(startX > x)
				return ChapterPosition.next;
			else if(startX < x)
				return ChapterPosition.previous;
			else
				return ChapterPosition.current;
		}
		else if(o == FlipType.up){
			if(startY > y)
				return ChapterPosition.next;
			else if(startY < y)
				return ChapterPosition.previous;
			else
				return ChapterPosition.current;			
		}
		
		return ChapterPosition.current;
	}

	@Override
	public void scrollTo(Integer x, Integer y) {
		Integer currentX = x;
		Integer currentY = y;

		FlipType o = this.orientation;		
		if (o != null && !o.horizontal) {
			if (currentX == null)
				currentX = 0;

			// Missing coordinates default to 3 px in from the start edge: with height 1920 and a
			// negative direction, the start is 1920 and currentY is 1917.
			if (currentY == null)
				currentY = direction < 0 ? height - 3 : 3;

			startX = 0;
			startY = direction < 0 ? height : 0;
		}else {
			if (currentX == null)
				currentX = direction < 0 ? width - 3 : 3;

			if (currentY == null)
				currentY = 0;

			startX = direction < 0 ? width : 0;
			startY = 0;
		}
		
		this.currentX = currentX;
		this.currentY = currentY;
	}

	@Override
	public void initAnimation(long passedTime) {
		super.initAnimation(passedTime);
		if (!this.state.automatic)
			return;

		FlipType o = this.orientation;
		if (o != null && !o.horizontal) {
			currentY = lastY + getOffsetAt(passedTime) * direction;
			// A forward scroll stops after a full view height; any other scroll stops after the
			// distance back to the start point.
			int viewLimit = this.state == ScrollState.AnimatedScrollingForward ? this.height
					: Math.abs(startY - lastY);
			if (Math.abs(lastY - currentY) <= viewLimit)
				return;
		}else {
			currentX = lastX + getOffsetAt(passedTime) * direction;
			int viewLimit = this.state == ScrollState.AnimatedScrollingForward ? this.width
					: Math.abs(startX - lastX);
			if (Math.abs(lastX - currentX) <= viewLimit)
				return;
		}
				
		this.stopScrolling();
	}
}
