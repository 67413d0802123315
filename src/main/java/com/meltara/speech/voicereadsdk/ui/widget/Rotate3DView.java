package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the two faces of a card that flips in 3D: the face in front is drawn last.
 */
public class Rotate3DView extends FrameLayout {
    /**
     * It adds nothing to FrameLayout. FrameLayout draws later children on top, which gives the
     * front face.
     */
    public Rotate3DView(Context context) {
        super(context);
    }

    public Rotate3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
