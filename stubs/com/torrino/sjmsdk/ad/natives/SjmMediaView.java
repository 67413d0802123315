// Stand-in for the sjm ad SDK's native video frame: a plain frame.
package com.torrino.sjmsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SjmMediaView extends FrameLayout {
    public SjmMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
