package canvas;

import android.graphics.Canvas;

/**
 * The painter a text view has before it is given a page: a 1 by 1 page with no bitmap behind it,
 * so text is measured at the default size and drawing goes nowhere.
 */
public class DefaultPageLayout extends PageLayout {
    private static final float DEFAULT_TEXT_SIZE = 16f;

    public DefaultPageLayout() {
        // A Canvas made without a bitmap draws nothing. The 1 by 1 size only answers getWidth and
        // the canvas size getters.
        super(new Canvas(), 1, 1, DEFAULT_TEXT_SIZE);
    }
}
