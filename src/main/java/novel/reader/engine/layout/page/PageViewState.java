package novel.reader.engine.layout.page;

import app.range.ItemGroup;

import java.text.Format;

/**
 * One laid-out line of a page: the paragraph it comes from and the space above it.
 */
public class PageViewState {
    /**
     * The paragraph this line is laid out from; fixed when the line is built.
     */
    public final ItemGroup itemGroup;
    /**
     * Space above the line; it can be changed after construction.
     */
    public int paddingTop;
    /** The slot the line is shown in; its style gives the spacing between lines. */
    public final Slot displaySlot = new Slot();

    public PageViewState(ItemGroup itemGroup) {
        this.itemGroup = itemGroup;
    }

    public static class Slot {
        public final Style style = new Style();
    }

    public static class Style {
        public int spacing;

        public int getSpacing() {
            return spacing;
        }
    }

    /** The line's text as the page shows it: its value written by its formatter. */
    public Object value;
    /**
     * Turns value into the shown text; both must be set together.
     */
    public Format formatter;
}
