package reader.engine.text.core.view;

/**
 * The direction a page scrolls in.
 */
public enum ScrollOrientation {
    rightToLeft(true),
    up(false);

    public final boolean isHorizontal;

    ScrollOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }
}
