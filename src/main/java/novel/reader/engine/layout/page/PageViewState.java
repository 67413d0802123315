package novel.reader.engine.layout.page;

import app.range.ItemGroup;

/**
 * One laid-out line of a page: the paragraph it comes from and the space above it.
 */
public class PageViewState {
    public final ItemGroup itemGroup;
    public int paddingTop;

    public PageViewState(ItemGroup itemGroup) {
        this.itemGroup = itemGroup;
    }
}
