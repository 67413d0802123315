package shelfclick;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

/**
 * A tap on the reader action bar's add-to-shelf button: handled as the menu's add-to-shelf view.
 */
public class ActionBarClickListener extends ShelfViewClickListener
        implements NovelAddToBookShelfActionBarView.ShelfActionListener {
}
