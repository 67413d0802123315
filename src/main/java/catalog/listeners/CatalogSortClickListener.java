/*
 * Click listener that reverses the catalog's chapter order. It sets the adapter to the opposite of
 * the view's current order and refreshes it. It then flips the view's own flag, updates the label,
 * icon and chapter index to match, and records the click.
 */
package catalog.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

import tts.TtsClickTracker;

public class CatalogSortClickListener implements View.OnClickListener {
    public final CatalogView view;

    public CatalogSortClickListener(CatalogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (this.view.getAdapter() != null) {
            // Reads the view's flag before it is flipped below, so the adapter and the view end up
            // in the same order.
            this.view.getAdapter().setAscending(!this.view.isAscending());
            this.view.getAdapter().notifyDataSetChanged();
            CatalogView catalog = this.view;
            catalog.setAscending(!catalog.isAscending());
            // After the flip, ascending order shows the order tip label and the inverse sort icon.
            this.view.getOrderView().setText(this.view.isAscending() ? this.view.getOrderTipLabel() : this.view.getOrderLabel());
            int iconRes = this.view.isAscending() ? R.drawable.novel_chapter_sort_inverse : R.drawable.novel_chapter_sort_n;
            this.view.getLeftOrderImage().setImageDrawable(NovelUtil.getDrawableForTheme(iconRes));
            CatalogView.updateChapterIndex(catalog, catalog.isAscending());
            TtsClickTracker.getInstance().clickCatalogReverse();
        }
    }
}
