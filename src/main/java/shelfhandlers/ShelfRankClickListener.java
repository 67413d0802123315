package shelfhandlers;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Button of the empty shelf: opens the book store on its ranking page.
 */
public class ShelfRankClickListener implements View.OnClickListener {

    public final NovelBookShelfTab tab;

    public ShelfRankClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // All four empty-shelf buttons pass the same "shelf" argument; only the store tab differs.
        NovelHomeActivity.launch(v.getContext(), "shelf", NovelHomeActivity.Tab.RANK);
    }
}
