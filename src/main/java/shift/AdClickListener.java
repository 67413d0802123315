package shift;

import android.view.View;

import reader.controller.ReaderController;
import reader.page.PageItem;

/**
 * A click on the plain page shown for a page that could not be built renders that page again.
 */
public class AdClickListener implements View.OnClickListener {
    public final ShiftPageAdapter adapter;
    public final ReaderController reader;
    public final PageItem item;

    public AdClickListener(ShiftPageAdapter adapter, ReaderController reader, PageItem item) {
        this.adapter = adapter;
        this.reader = reader;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ShiftPageAdapter.renderPageFor(adapter, item);
    }
}
