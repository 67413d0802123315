/*
 * Each addLove call adds a new heart glyph at the bottom centre. The heart rises by 80% of the
 * layout's height while fading out over 1.5 s, and is removed when the animation ends, so hearts
 * don't build up.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The live page's likes: each like is a heart that floats up and fades.
 */
public class XlxVoiceLoveLayout extends FrameLayout {

    public XlxVoiceLoveLayout(Context context) {
        this(context, null);
    }

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLove() {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.rgb(255, 51, 96));
        // setTextSize takes scaled pixels here, so the heart is 24 sp.
        heart.setTextSize(24);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The distance is read at call time. In a 500 px tall layout the heart rises 400 px;
        // before layout, with height 0, it only fades in place.
        heart.animate().translationY(-getHeight() * 0.8f).alpha(0).setDuration(1500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
