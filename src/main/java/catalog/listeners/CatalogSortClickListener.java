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
        if (CatalogView.getAdapter(this.view) != null) {
            // The adapter gets the negated flag before the view's own flag flips, so both end on
            // the same new order. Swapping these steps would leave them opposite.
            CatalogView.getAdapter(this.view).setAscending(!CatalogView.isAscending(this.view));
            CatalogView.getAdapter(this.view).notifyDataSetChanged();
            CatalogView catalog = this.view;
            CatalogView.setAscending(catalog, !CatalogView.isAscending(catalog));
            // This reads the already flipped flag: ascending shows the tip label and the inverse
            // icon.
            CatalogView.getOrderView(this.view).setText(CatalogView.isAscending(this.view) ? CatalogView.getOrderTipLabel(this.view) : CatalogView.getOrderLabel(this.view));
            int iconRes = CatalogView.isAscending(this.view) ? R.drawable.novel_chapter_sort_inverse : R.drawable.novel_chapter_sort_n;
            CatalogView.getLeftOrderImage(this.view).setImageDrawable(NovelUtil.getDrawableForTheme(iconRes));
            CatalogView.updateChapterIndex(catalog, CatalogView.isAscending(catalog));
            TtsClickTracker.getInstance().clickCatalogReverse();
        }
    }
}
