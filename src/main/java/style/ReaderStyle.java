package style;

import app.range.PageHandler;
import gc.StringPreference;
import options.FontSize;
import page.LayoutMetrics;

/**
 * The reader's base text style: the chosen font family at the font size of the chosen size level, plain
 * (not bold, italic, underlined or struck through), with the line spacing the menu sets.
 */
public class ReaderStyle extends PageHandler {
    /** Line spacing in percent of the font size: 161 close, 170 middle, 180 loose. */
    public final FontSize lineMetrics = new FontSize("Style", "Base:lineSpacing", 5, 200, 170);
    /** The font family the text is read in, as the settings choose it. */
    public final StringPreference fontFamily = new StringPreference("Style", "Base:fontFamily", "sans-serif");

    public ReaderStyle() {
        // There is no base: this is the root of the chain, and each method answers from its own
        // values.
        super(null);
    }

    @Override
    public String getText() {
        return fontFamily.get();
    }

    @Override
    public int layout(LayoutMetrics metrics) {
        // The size comes from the layout metrics, not from the size level.
        return metrics.defaultFontSize;
    }

    @Override
    public boolean getX() {
        // Plain text, with an offset and length of 0, so overlays add their changes to zero.
        return false;
    }

    @Override
    public boolean getY() {
        return false;
    }

    @Override
    public boolean getWidth() {
        return false;
    }

    @Override
    public boolean getHeight() {
        return false;
    }

    @Override
    public int getRatio() {
        // Read on every call, so a change in the menu shows at the next layout. The range is 5 to
        // 200.
        return lineMetrics.getValue();
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getLength() {
        return 0;
    }
}
