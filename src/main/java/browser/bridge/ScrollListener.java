package browser.bridge;

import scroll.ScrollCallback;

/**
 * Subclasses must handle scroll end. Scroll changes are ignored unless overridden.
 */
public abstract class ScrollListener extends ScrollCallback {

    @Override
    public void onScrollChanged(int newScrollY, int vpHeight,
                                int oldScrollY, int maxScrollY) {

    }

    @Override
    public abstract void onScrollEnd(int scrollY);
}
