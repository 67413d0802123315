/*
 * Supplies the parts of the drop animation: an empty AnimatorSet as its animator, and integer
 * animators that each drive one dimension. On each frame, an animator writes its current value
 * into the width, height or radius of the inherited value, then calls notifyValue.
 */
package com.meltara.speech.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import anim.BaseAnimation;
import app.ui.animation.AnimatorCache;

/**
 * Drops the selected dot: it moves across while it rises and shrinks, then falls back to its
 * size.
 */
public class DropAnimation extends BaseAnimation {
    public enum ValueType {
        Width,
        Height,
        Radius
    }

    public int widthStart;
    public int widthEnd;
    public int heightStart;
    public int heightEnd;
    public int radius;

    public DropAnimation(AnimatorCache.AnimationListener listener) {
        super(listener);
    }

    @Override
    public Animator createAnimator() {
        // Nothing is added to the set here.
        return new AnimatorSet();
    }

    public ValueAnimator createValueAnimator(int from, int to, long duration, ValueType type) {
        // ofInt makes each animated value an Integer, which the update listener casts back to int.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            int current = (int) animation.getAnimatedValue();
            // Width and Height each set their own field; Radius, or any other type, falls to
            // default and sets radius.
            switch (type) {
                case Width:
                    value.width = current;
                    break;
                case Height:
                    value.height = current;
                    break;
                default:
                    value.radius = current;
                    break;
            }
            notifyValue();
        });
        return animator;
    }
}
