/*
 * Click listener bound to one catalog row position. It passes the clicked view and that position
 * to the adapter's item callback.
 */
package catalog.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;

public class CatalogItemClickListener implements View.OnClickListener {
    public final CatalogChapterAdapter adapter;
    public final int position;

    public CatalogItemClickListener(CatalogChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When no callback is set, the click is ignored.
        if (CatalogChapterAdapter.getCallback(adapter) != null) {
            ChapterItemClickListener callback = CatalogChapterAdapter.getCallback(adapter);
            int pos = position;
            callback.onItemClick(view, pos);
        }
    }
}
