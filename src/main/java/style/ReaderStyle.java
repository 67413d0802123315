package style;

import app.range.PageHandler;
import options.FontSize;
import page.LayoutMetrics;

/**
 * The reader's base text style: the default font at the font size of the chosen size level, plain
 * (not bold, italic, underlined or struck through), with the line spacing the menu sets.
 */
public class ReaderStyle extends PageHandler {
    /** Line spacing in percent of the font size: 161 close, 170 middle, 180 loose. */
    public final FontSize lineMetrics = new FontSize("Style", "Base:lineSpacing", 5, 200, 170);

    public ReaderStyle() {
        super(null);
    }

    @Override
    public String getText() {
        return "sans-serif";
    }

    @Override
    public int layout(LayoutMetrics metrics) {
        return metrics.defaultFontSize;
    }

    @Override
    public boolean getX() {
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
