package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The glittering picture of the landing page; the page animates it.
 */
public class XlxVoiceGlitterImage extends ImageView {

    /** The page's running glitter animation, if any. */
    public Animator glitterAnimator;

    /**
     * Code-built instance; it goes through the two-argument constructor with no attributes, so
     * both paths share one setup.
     */
    public XlxVoiceGlitterImage(Context context) {
        this(context, null);
    }

    public XlxVoiceGlitterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
