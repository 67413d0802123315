/*
 * Turns the page forward or backward as a reader action. With exactly two Integer parameters it
 * treats them as a point and asks the controller's TtsPlayer to scroll from there. Any other
 * parameters make the controller turn the page directly. Both paths use next or previous,
 * right-to-left or upward animation from the horizontal setting, and the configured animation
 * speed.
 */
package app.reader.render;

import bc.TtsPlayer;
import bd.ReadingConfig;
import dc.ReaderContext;
import reader.controller.ReaderController;
import reader.controller.tap.TapMode;
import reader.engine.text.core.view.ChapterPosition;
import reader.animation.AnimationDirection;

public class ScrollPageAction extends ReaderAction {
	public final boolean forward;
	/**
	 * Lets the action run during voice playback; false with the two-argument constructor.
	 */
	public final boolean tapSwitch;

	public ScrollPageAction(ReaderController controller, boolean f) {
		super(controller);
		forward = f;
		tapSwitch = false;
	}

	public ScrollPageAction(ReaderController controller, boolean f, boolean s) {
		super(controller);
		forward = f;
		tapSwitch = s;
	}

	@Override
	public void perform(Object... params) {
		final ReaderController controller = this.host;
		final ReadingConfig tapManager = controller.tapManager;
		if (params.length == 2) {
			final Object first = params[0];
			if (first instanceof Integer && params[1] instanceof Integer) {
				final int x = (Integer) first;
				final int y = (Integer) params[1];
				final ReaderContext context = this.host;
				final ChapterPosition position = this.forward ? ChapterPosition.next : ChapterPosition.previous;
				final AnimationDirection direction = tapManager.horizontal.getValue() ? AnimationDirection.rightToLeft : AnimationDirection.up;
				final int style = tapManager.animationSpeed.getValue();
				final TtsPlayer widget = context.getTtsPlayer();
				// Without a TtsPlayer the tap does nothing; it does not fall back to turnPage.
				if (widget != null) {
					widget.scrollPage(position, x, y, direction, style);
				}
				return;
			}
		}
		controller.turnPage(this.forward ? ChapterPosition.next : ChapterPosition.previous, tapManager.horizontal.getValue() ? AnimationDirection.rightToLeft : AnimationDirection.up, tapManager.animationSpeed.getValue());
	}

	@Override
	public boolean canExecute() {
		// During voice playback only tapSwitch decides; otherwise tap or tap-and-flick scrolling
		// must be selected.
		if (this.host.isVoiceStarted()) {
			return this.tapSwitch;
		}
		final TapMode tapMode = this.host.tapManager.scrollingMode.getValue();
		return tapMode == TapMode.byTap || tapMode == TapMode.byTapAndFlick;
	}
}
