package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame the incentive video is shown in.
 */
public class NovelAdVideoView extends FrameLayout {

    /**
     * A plain frame, used as the page's content view.
     */
    public NovelAdVideoView(Context context) {
        super(context);
    }
}
