package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view the reader uses for its pictures, scaled to fill its bounds.
 */
public class NovelImageView extends ImageView {
    public NovelImageView(Context context) {
        super(context);
        // Scales uniformly to cover the bounds and crops the overflow.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
