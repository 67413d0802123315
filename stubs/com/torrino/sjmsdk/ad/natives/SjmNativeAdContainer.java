// Stand-in for the sjm ad SDK's native ad container: a plain frame.
package com.torrino.sjmsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SjmNativeAdContainer extends FrameLayout {
    public SjmNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getContainer() {
        return this;
    }
}
