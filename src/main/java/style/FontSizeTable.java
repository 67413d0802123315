package style;

import java.util.HashMap;
import java.util.Map;

import reader.core.util.TriState;

/**
 * The style changes of the text kinds for each font size: titles are bold and a fifth larger, and
 * the bold and italic kinds set those. Kinds without a change have no entry.
 */
public final class FontSizeTable {
    public static final int TITLE = 1;
    public static final int ITALIC = 24;
    public static final int BOLD = 25;

    /**
     * Tables are built once for each font size and kept for good.
     */
    private static final Map<Integer, ChapterStyle[]> tables = new HashMap<>();

    private FontSizeTable() {
    }

    /** The font size in pixels of a size level's table value; the values are pixels already. */
    public static int measure(int fontSize) {
        return fontSize;
    }

    /** The style changes at this font size, indexed by text kind; null for a kind without one. */
    public static synchronized ChapterStyle[] getStyles(int fontSize) {
        ChapterStyle[] styles = tables.get(fontSize);
        if (styles == null) {
            TriState t = TriState.B3_TRUE;
            TriState u = TriState.B3_UNDEFINED;
            // Text kinds index this array, so they must lie from 0 to 255.
            styles = new ChapterStyle[256];
            // Integer division: 55 gives a delta of 11, and sizes below 5 give 0.
            styles[TITLE] = new DefaultChapterStyle("title", "", fontSize / 5, t, u, u, u, 0, 0, 0, 0, 0, 0, 0, (byte) 0, 0, u);
            styles[ITALIC] = new DefaultChapterStyle("italic", "", 0, u, t, u, u, 0, 0, 0, 0, 0, 0, 0, (byte) 0, 0, u);
            styles[BOLD] = new DefaultChapterStyle("bold", "", 0, t, u, u, u, 0, 0, 0, 0, 0, 0, 0, (byte) 0, 0, u);
            tables.put(fontSize, styles);
        }
        return styles;
    }
}
