package app.range;

import page.LayoutMetrics;

/**
 * A text style: the font (family, size for the page's metrics, bold, italic, underlined, struck
 * through), the line spacing in percent, the vertical shift and the first-line indent. A style
 * without a base is its own base.
 */
public abstract class PageHandler {
    /**
     * Never null after construction; compare with this to find the root style.
     */
    public final PageHandler base;

    protected PageHandler(PageHandler base) {
        // A null base makes the style its own base, so base is never null and a walk up the bases
        // ends at a style whose base is itself.
        this.base = base != null ? base : this;
    }

    /** Font family. */
    public abstract String getText();

    /** Font size in pixels for these metrics. */
    public abstract int layout(LayoutMetrics metrics);

    /** Bold. */
    public abstract boolean getX();

    /** Italic. */
    public abstract boolean getY();

    /** Underlined. */
    public abstract boolean getWidth();

    /** Struck through. */
    public abstract boolean getHeight();

    /** Line spacing in percent of the font size. */
    public abstract int getRatio();

    /** Vertical shift of the text in pixels. */
    public abstract int getOffset();

    /** First-line indent in pixels. */
    public abstract int getLength();
}
