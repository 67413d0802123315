// Stands in for the host UI kit's sliding panel layout (swipe-to-close container): it holds a
// page's content; a drag that starts at its left edge, when the page's touch listener lets it,
// slides the content to the right, and a release past a third of the width slides it out and
// finishes the activity; otherwise it slides back. When a drag starts the
// activity is made translucent through the app's ClickThrottle.setTranslucentCompat.
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.config4.ClickThrottle;
import swipe.DragCallback;
import swipe.PanelTranslucentListener;
import swipe.QuinticDecelerateInterpolator;
import swipe.TouchEventListener;

public class CustomSlidingPanelLayout extends FrameLayout {
    private static final float CLOSE_THRESHOLD = 1f / 3;

    public boolean activityIsTranslucent;
    /** The listener told of translucency changes, set by the owner. */
    public Object translucentCallback;

    private final DragCallback dragCallback = new PanelDragCallback();
    private Activity activity;
    private TouchEventListener slideInterceptor;
    private View page;
    private boolean slidable;
    private boolean dragging;
    private float downX;

    public CustomSlidingPanelLayout(Context context) {
        super(context);
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the activity's content into a new panel, which asks the interceptor before a slide. */
    public static CustomSlidingPanelLayout attach(Activity activity, TouchEventListener interceptor) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        CustomSlidingPanelLayout layout = new CustomSlidingPanelLayout(activity);
        layout.activity = activity;
        layout.slideInterceptor = interceptor;
        layout.page = new FrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            ((ViewGroup) layout.page).addView(child);
        }
        layout.addView(layout.page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setActivityIsTranslucent(boolean translucent) {
        activityIsTranslucent = translucent;
    }

    public static Object getTranslucentCallback(CustomSlidingPanelLayout layout) {
        return layout.translucentCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            float edge = 24 * getResources().getDisplayMetrics().density;
            slidable = page != null && downX <= edge && slideInterceptor != null && slideInterceptor.onMotionEvent(event);
            if (dragCallback.isDragEnabled()) {
                dragCallback.onEdgeTouched(1, event.getPointerId(0));
            }
        }
        return startsDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!startsDrag(event)) {
            return dragCallback.isDragEnabled();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int left = dragCallback.clampViewPositionHorizontal(page, (int) (event.getX() - downX), 0);
                int dx = left - (int) page.getTranslationX();
                page.setTranslationX(left);
                dragCallback.onViewPositionChanged(page, left, 0, dx, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The panel closes by the page's position alone, so no velocity is measured.
                dragCallback.onViewReleased(page, 0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    /** True while dragging; a move past the touch slop to the right starts the drag. */
    private boolean startsDrag(MotionEvent event) {
        if (!dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE && dragCallback.isDragEnabled()
                && event.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            ClickThrottle.setTranslucentCompat(activity, new PanelTranslucentListener(this));
        }
        return dragging;
    }

    /** Slides the page to the given left; a page slid out finishes the activity. */
    private void settle(final View view, final int left) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationX(), left);
        animator.setInterpolator(new QuinticDecelerateInterpolator());
        animator.setDuration(250);
        animator.addUpdateListener(animation -> view.setTranslationX((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (left > 0) {
                    activity.finish();
                }
            }
        });
        animator.start();
    }

    /** Drags the page sideways only, within the panel's width. */
    private class PanelDragCallback extends DragCallback {
        @Override
        public int clampViewPositionVertical(View view, int top, int dy) {
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public boolean isDragEnabled() {
            return slidable;
        }

        @Override
        public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
            invalidate();
        }

        @Override
        public void onViewReleased(View view, float xvel, float yvel) {
            settle(view, view.getTranslationX() > getWidth() * CLOSE_THRESHOLD ? getWidth() : 0);
        }
    }
}
