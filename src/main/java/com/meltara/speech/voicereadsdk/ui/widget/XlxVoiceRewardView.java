/*
 * Clears earlier copies and converts the icon's and the target's centres into this layout's
 * coordinates. It then adds five hidden copies of the icon, each with its own curved path. Each
 * copy runs a move animator over its path's length, followed by a 100 ms fade. All five run
 * together in one AnimatorSet, which is kept in rewardAnimator and given a
 * RewardViewStartListener. Points and children are added in the same loop, so a copy's index is
 * also its point's index.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import animation.FadeOutEndListener;
import animation.PathAnimatorUpdateListener;
import animation.RewardViewStartListener;

/**
 * Flies copies of a reward icon along curves from where the icon is to a target view, fading them
 * out at the end. The listener hears the end once.
 */
public class XlxVoiceRewardView extends FrameLayout {
    private static final int ITEM_COUNT = 5;

    public Animator.AnimatorListener animatorListener;
    public Animator rewardAnimator;
    private final List<Point> points = new ArrayList<>();

    public XlxVoiceRewardView(Context context) {
        super(context);
    }

    public XlxVoiceRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    /** Moves item {@code index} to its current point on its path. */
    public void updateItemPosition(int index) {
        View item = getChildAt(index);
        // Relies on points and children sharing indexes, which holds for the views
        // startRewardAnimation adds.
        Point point = points.get(index);
        item.setX(point.x - item.getWidth() / 2f);
        item.setY(point.y - item.getHeight() / 2f);
    }

    public void startRewardAnimation(View icon, View target) {
        // Clearing both lists first keeps child i paired with point i on each new run.
        removeAllViews();
        points.clear();
        int[] self = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        getLocationInWindow(self);
        icon.getLocationInWindow(from);
        target.getLocationInWindow(to);
        // Subtracting this layout's window location from the others gives local coordinates. With
        // this layout at (0, 100) and a 60×60 icon at (40, 300), the start is (70, 230).
        float startX = from[0] - self[0] + icon.getWidth() / 2f;
        float startY = from[1] - self[1] + icon.getHeight() / 2f;
        float endX = to[0] - self[0] + target.getWidth() / 2f;
        float endY = to[1] - self[1] + target.getHeight() / 2f;
        Drawable drawable = icon instanceof ImageView ? ((ImageView) icon).getDrawable() : icon.getBackground();
        AnimatorSet set = new AnimatorSet();
        List<Animator> items = new ArrayList<>();
        for (int i = 0; i < ITEM_COUNT; i++) {
            ImageView item = new ImageView(getContext());
            item.setImageDrawable(drawable);
            item.setAlpha(0f);
            addView(item, new LayoutParams(icon.getWidth(), icon.getHeight()));
            Point point = new Point((int) startX, (int) startY);
            points.add(point);
            Path path = new Path();
            path.moveTo(startX, startY);
            // Each copy bends a little further to the side, so they fan out on the way.
            path.quadTo((startX + endX) / 2f + (i - ITEM_COUNT / 2) * icon.getWidth(), Math.min(startY, endY), endX, endY);
            PathMeasure measure = new PathMeasure(path, false);
            ValueAnimator move = ValueAnimator.ofFloat(0f, measure.getLength());
            // Durations step from 800 to 1120 ms, so the copies land one after another.
            move.setDuration(800L + i * 80L);
            move.addUpdateListener(new PathAnimatorUpdateListener(this, measure, point, i, item));
            ObjectAnimator fade = ObjectAnimator.ofFloat(item, "alpha", item.getAlpha(), 0f);
            fade.setDuration(100L);
            fade.addListener(new FadeOutEndListener(this, item, i));
            AnimatorSet one = new AnimatorSet();
            one.playSequentially(move, fade);
            items.add(one);
        }
        set.playTogether(items);
        set.addListener(new RewardViewStartListener(this));
        rewardAnimator = set;
        set.start();
    }
}
