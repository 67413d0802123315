package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

/**
 * A shelf group row of the list mode.
 */
public class NovelLinearGroupItemView extends NovelBaseShelfItemView {
    public NovelLinearGroupItemView(Context context) {
        // There is only a context constructor, so this is built in code, not inflated.
        super(context);
    }
}
