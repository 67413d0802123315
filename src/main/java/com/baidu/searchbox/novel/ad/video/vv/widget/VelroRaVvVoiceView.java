package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The sound icon over an ad video; its drawable may animate while the video is heard.
 */
public class VelroRaVvVoiceView extends ImageView {

    public VelroRaVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopAnimation() {
        // Only an animatable drawable is stopped. Any other drawable, or none, is left as it is.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }
}
