package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame an ad row of the list mode is shown in.
 */
public class NovelLinearBookShelfADView extends FrameLayout {
    public NovelLinearBookShelfADView(Context context) {
        // There is only a context constructor, so this is built in code, not inflated.
        super(context);
    }
}
