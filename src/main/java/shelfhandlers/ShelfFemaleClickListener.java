package shelfhandlers;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Button of the empty shelf: opens the book store on its female page.
 */
public class ShelfFemaleClickListener implements View.OnClickListener {

    public final NovelBookShelfTab tab;

    public ShelfFemaleClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // All four empty-shelf buttons pass the same "shelf" argument; only the store tab differs.
        NovelHomeActivity.launch(v.getContext(), "shelf", NovelHomeActivity.Tab.FEMALE);
    }
}
