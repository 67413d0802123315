package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cover picture over an in-reader ad video; its tag tells whether the stay is being counted.
 */
public class VelroRaVvCoverView extends ImageView {

    /**
     * Adds nothing to ImageView. The stay state lives only in the view's tag.
     */
    public VelroRaVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
