package reader.engine.text.core.view;

/**
 * The direction of a page flip; horizontal tells left-right flips from up-down ones.
 */
public enum FlipType {
    leftToRight(true),
    rightToLeft(true),
    up(false),
    down(false);

    public final boolean horizontal;

    FlipType(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
