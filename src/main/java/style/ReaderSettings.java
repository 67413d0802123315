package style;

import options.FontSize;

/**
 * The reader's text settings: the font size level for portrait and landscape (0 to 9, an index
 * into fontSizes), the text size and font size mode the menus set, and the current style.
 */
public class ReaderSettings {
    private static volatile ReaderSettings instance;

    /** Text size in pixels for each font size level. */
    public final int[] fontSizes = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};
    /**
     * Level 3 is fontSizes[3], 55 px, which is also the default of textSizeOption.
     */
    public final FontSize portrait = new FontSize("Style", "FontSizePortrait", 0, 9, 3);
    public final FontSize landscape = new FontSize("Style", "FontSizeLandscape", 0, 9, 3);
    public final FontSize textSizeOption = new FontSize("Style", "TextSize", 42, 86, 55);
    public final FontSize fontSizeOption = new FontSize("Style", "FontSizeMode", 0, 4, 1);
    private final ReaderStyle style = new ReaderStyle();

    public static ReaderSettings getInstance() {
        // instance must stay volatile so this double check never hands out a half-built object.
        if (instance == null) {
            synchronized (ReaderSettings.class) {
                if (instance == null) {
                    instance = new ReaderSettings();
                }
            }
        }
        return instance;
    }

    public ReaderStyle getStyle() {
        return style;
    }
}
