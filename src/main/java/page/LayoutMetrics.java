package page;

/**
 * What sizes in a style resolve against: the screen's dots per inch, the default and the current
 * font size, the line indent, and the full width and height that percentages refer to.
 */
public final class LayoutMetrics {
    /**
     * All fields are final, so a change of font size or screen needs a new instance.
     */
    public final int dpi;
    public final int defaultFontSize;
    public final int fontSize;
    public final int lineIndent;
    public final int fullWidth;
    public final int fullHeight;

    public LayoutMetrics(int dpi, int defaultFontSize, int fontSize, int lineIndent, int fullWidth, int fullHeight) {
        this.dpi = dpi;
        this.defaultFontSize = defaultFontSize;
        this.fontSize = fontSize;
        this.lineIndent = lineIndent;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
    }
}
