// Stands in for the e-book engine's view-widget interface (outside code): what the reader asks of
// the page view - reset, repaint and finger scrolling.
package bc;

import reader.animation.AnimationDirection;
import reader.engine.text.core.view.ChapterPosition;

public interface TtsPlayer {
    void reset();

    void refresh();

    void start();

    /** A finger starts dragging the page at (x, y). */
    void startManualScroll(int x, int y);

    /** The dragging finger is at (x, y). */
    void startFling(int x, int y, AnimationDirection direction, boolean reversed);

    /** The finger let go at (x, y): the page turns the way it was dragged. */
    void startAnimatedScroll(int x, int y, int speed);

    /** A tap at (x, y) turns to the page at position, the way and at the speed given. */
    void scrollPage(ChapterPosition position, int x, int y, AnimationDirection direction, int speed);
}
