package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The one container that holds the ad network's view at the top of the list-mode shelf; every
 * adapter shares it.
 */
public class NovelLinearBookShelfLianmengADContainer extends FrameLayout {
    public NovelLinearBookShelfLianmengADContainer(Context context) {
        // There is only a context constructor, so this is built in code, not inflated.
        super(context);
    }
}
