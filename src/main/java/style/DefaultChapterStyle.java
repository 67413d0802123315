package style;

import app.range.PageHandler;
import page.LayoutMetrics;
import reader.core.util.TriState;

/**
 * A style change given value by value: the font family (empty keeps the base one), a font size
 * change in pixels, bold, italic, underline and strike-through (undefined keeps the base value),
 * the spaces and indents around the text, the vertical shift, the line height, the alignment, the
 * line spacing in percent (0 keeps the base one) and hyphenation. The spaces, side indents, line
 * height, alignment and hyphenation are taken but not applied: the text style has no place for
 * them.
 */
public class DefaultChapterStyle extends ChapterStyle {
    public final String name;
    public final String fontFamily;
    public final int fontSizeDelta;
    public final TriState bold;
    public final TriState italic;
    public final TriState underline;
    public final TriState strikeThrough;
    public final int firstLineIndent;
    public final int verticalShift;
    public final int lineSpacePercent;

    public DefaultChapterStyle(String name, String fontFamily, int fontSizeDelta, TriState bold,
                               TriState italic, TriState underline, TriState strikeThrough,
                               int spaceBefore, int spaceAfter, int leftIndent, int rightIndent,
                               int firstLineIndent, int verticalShift, int lineHeight, byte alignment,
                               int lineSpacePercent, TriState allowHyphenations) {
        this.name = name;
        this.fontFamily = fontFamily;
        this.fontSizeDelta = fontSizeDelta;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeThrough = strikeThrough;
        this.firstLineIndent = firstLineIndent;
        this.verticalShift = verticalShift;
        this.lineSpacePercent = lineSpacePercent;
    }

    @Override
    public PageHandler resolve(PageHandler base, Object hyperlink) {
        // A new Resolved is made on every call. It reads the base on each call, so later changes
        // to the base show through.
        return new Resolved(base);
    }

    private static boolean pick(TriState value, boolean baseValue) {
        // Undefined keeps the base value; any value other than true gives false.
        return value == TriState.B3_UNDEFINED ? baseValue : value == TriState.B3_TRUE;
    }

    /** The base style with this change laid over it. */
    private final class Resolved extends PageHandler {
        Resolved(PageHandler base) {
            super(base);
        }

        @Override
        public String getText() {
            // fontFamily must not be null; an empty name keeps the base family.
            return fontFamily.isEmpty() ? base.getText() : fontFamily;
        }

        @Override
        public int layout(LayoutMetrics metrics) {
            // The delta adds to the base size in pixels: a base of 55 and a delta of 11 give 66. A
            // negative delta shrinks the text, with no lower limit.
            return base.layout(metrics) + fontSizeDelta;
        }

        @Override
        public boolean getX() {
            // getX carries bold, getY italic, getWidth underline and getHeight strike-through.
            return pick(bold, base.getX());
        }

        @Override
        public boolean getY() {
            return pick(italic, base.getY());
        }

        @Override
        public boolean getWidth() {
            return pick(underline, base.getWidth());
        }

        @Override
        public boolean getHeight() {
            return pick(strikeThrough, base.getHeight());
        }

        @Override
        public int getRatio() {
            // Zero or a negative value keeps the base spacing.
            return lineSpacePercent > 0 ? lineSpacePercent : base.getRatio();
        }

        @Override
        public int getOffset() {
            // The shift and the first-line indent add to the base values instead of replacing
            // them.
            return base.getOffset() + verticalShift;
        }

        @Override
        public int getLength() {
            return base.getLength() + firstLineIndent;
        }
    }
}
