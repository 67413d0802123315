/*
 * Draws a fast-scroll bar beside a ListView: a full-height track with a draggable thumb. Dragging
 * the thumb scrolls that list. After setupScrollBar, scroll events from the list flow through
 * onListScrolled, which turns the visible range into a thumb fraction from 0 to 1. From there they
 * pass to updateScrollPosition and setState, which fade the bar in and post a hide task that fades
 * it out after six seconds without updates. Two fields work together: state tracks hidden, visible
 * or dragging, while animationState tracks the fade animator, whose 0-to-1 value sets the alpha of
 * both drawables.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import reader.TtsDialog;

public class NovelListFastSrollBar extends View{

    /**
     * Bar states. While dragging, the bar stays shown with no hide task pending.
     */
    static final int STATE_HIDDEN = 0;
    static final int STATE_VISIBLE = 1;
    static final int STATE_DRAGGING = 2;

    
    /**
     * Fade phases: OUT and IN are at rest at alpha 0 and 255, and the two FADING phases hold while
     * the animator runs.
     */
    private static final int ANIMATION_STATE_IN = 2;
    private static final int ANIMATION_STATE_OUT = 0;
    private static final int ANIMATION_STATE_FADING_IN = 1;
    private static final int ANIMATION_STATE_FADING_OUT = 3;

    private static final int FADE_DURATION = 500;
    /**
     * Idle time in milliseconds before the hide task starts the fade-out; each move to the visible
     * state restarts it.
     */
    private static final int SHOW_TIME = 6 * 1000;

    private static final int DRAG_Y = 2;
    private static final int DRAG_NONE = 0;

    public Drawable verticalThumbDrawable;   //滚动条拖拽点
    public Drawable verticalTrackDrawable;   //滚动条轨道
    
    public int verticalThumbWidth;
    public int verticalTrackWidth;
    public int verticalThumbHeight;
    /**
     * Thumb offset as a fraction of the track's free height, from 0 at the top to 1 at the bottom.
     */
    public float thumbPosition;     // 滚动条位置
    
    /**
     * Visible row count latched from the first scroll callback. setupScrollBar and resetListView
     * clear it so the next callback latches it again.
     */
    public int visibleItemCount;
    
    /**
     * Its value scales both drawables' alpha, and a fade that ends at 0 hides the bar.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
    public int animationState = ANIMATION_STATE_OUT;

    public ListView listView;
    public TtsDialog scrollListenerHelper;    //滑动监听助手
    public int rightMargin;    //右间距  

    /**
     * Last ListView size seen while drawing; a change after the first recorded size hides the bar.
     */
    public int lastViewWidth = 0;
    public int lastViewHeight = 0;

    /**
     * True when the list has more items than fit; while false, nothing is drawn.
     */
    public boolean scrollable = false;
    /**
     * Thumb fraction seen with the list at its very top. Later fractions are rescaled so that this
     * point maps to 0.
     */
    public float startFraction = .0f;     //开始滚动位置
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[]{};
    public int state = STATE_HIDDEN;

    public int dragMode = DRAG_NONE;

    public NovelListFastSrollBar(Context context) {
        super(context);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelListFastSrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posted on the ListView by setState; fades the bar out over FADE_DURATION.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateFadeOut(FADE_DURATION); 
        }
    };

    /**
     * Registered by setListView, on the list itself or through the helper; only onScroll does any
     * work.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            onListScrolled(view, (float)firstVisibleItem, (float)visibleItemCount, (float)totalItemCount);
        }
    };
    
    public void updateScrollPosition(float thumbPosition) {
        if (listView == null) {
            return;
        }

        // Example: 30 items with 10 visible is scrollable, but 10 of 10 is not. While
        // visibleItemCount is 0, the previous scrollable value is kept.
        final int count = listView.getCount();
        if (visibleItemCount > 0) {
            scrollable = count - visibleItemCount > 0;
        }

        // 内容无法滚动
        if (!scrollable) {
            if (state != STATE_HIDDEN) {
                setState(STATE_HIDDEN);
            }
            return;
        }
        // 允许滚动
        if (scrollable) {
            this.thumbPosition = thumbPosition;
        }
        // Hidden and visible both become visible, which fades the bar in and restarts the hide
        // timer. Dragging stays dragging and only repaints.
        if (state == STATE_HIDDEN || state == STATE_VISIBLE) {
            setState(STATE_VISIBLE);
        }
        if (state == STATE_DRAGGING) {
            setState(STATE_DRAGGING);
        }
    }

    /**
     * These static accessors are used by the inner listener classes.
     */
    public static ValueAnimator getFadeAnimator(NovelListFastSrollBar naviScrollBar) {
        return naviScrollBar.fadeAnimator;
    }

    public static int setAnimationState(NovelListFastSrollBar naviScrollBar, int animationState) {
        naviScrollBar.animationState = animationState;
        return animationState;
    }

    public static void refresh(NovelListFastSrollBar naviScrollBar) {
        naviScrollBar.invalidate();
    }

    public static void applyState(NovelListFastSrollBar naviScrollBar, int state) {
        naviScrollBar.setState(state);
    }

    public static Drawable getVerticalThumb(NovelListFastSrollBar naviScrollBar) {
        return naviScrollBar.verticalThumbDrawable;
    }

    public static Drawable getVerticalTrack(NovelListFastSrollBar naviScrollBar) {
        return naviScrollBar.verticalTrackDrawable;
    }

    /**
     * ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd. The flag turns that
     * end call into a no-op, so a reversed fade keeps the phase set by animateFadeIn or
     * animateFadeOut.
     */
    public class FadeListener extends AnimatorListenerAdapter {
        public boolean cancelled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cancelled) {
                cancelled = false;
                return;
            }
            if (getFadeAnimator(NovelListFastSrollBar.this) == null) {
                return;
            }
            // An end value of 0 means a fade-out finished and the bar becomes hidden; any other
            // value means a fade-in finished.
            if (((Float) getFadeAnimator(NovelListFastSrollBar.this).getAnimatedValue()) == .0f) {
                setAnimationState(NovelListFastSrollBar.this, ANIMATION_STATE_OUT);
                applyState(NovelListFastSrollBar.this, STATE_HIDDEN);
            } else {
                setAnimationState(NovelListFastSrollBar.this, ANIMATION_STATE_IN);
                refresh(NovelListFastSrollBar.this);
            }
        }
    }

    public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Example: an animated value of 0.5 gives alpha 127.
            final int alpha = (int) (255 * (Float) animation.getAnimatedValue());
            if (getVerticalThumb(NovelListFastSrollBar.this) != null) {
                getVerticalThumb(NovelListFastSrollBar.this).setAlpha(alpha);
            }
            if (getVerticalTrack(NovelListFastSrollBar.this) != null) {
                getVerticalTrack(NovelListFastSrollBar.this).setAlpha(alpha);
            }
        }
    }

    private void setState(int state) {
        // Entering dragging presses the thumb and cancels the hide task, and any state other than
        // hidden starts a fade-in. Leaving dragging releases the thumb and, like a move to
        // visible, reposts the hide task. A move to hidden or dragging otherwise returns without
        // posting it.
        if (state == STATE_DRAGGING && this.state != STATE_DRAGGING) {
            if (null != verticalThumbDrawable) {
                verticalThumbDrawable.setState(PRESSED_STATE_SET);
            }
            cancelHide();
        }

        if (state != STATE_HIDDEN) {
            animateFadeIn();
        }
        invalidate();
        if (this.state == STATE_DRAGGING && state != STATE_DRAGGING) {
            if (null != verticalThumbDrawable) {
                verticalThumbDrawable.setState(EMPTY_STATE_SET);
            }
        } else if (state != STATE_VISIBLE) {
            this.state = state;
            return;
        }
        // Removing before posting keeps a single pending hide task on the list, so repeated
        // updates push the fade-out back instead of stacking.
        cancelHide();
        if (listView != null) {
            listView.postDelayed(hideRunnable, SHOW_TIME);
        }

        this.state = state;
    }

    public void animateFadeIn() {
        if (fadeAnimator == null) {
            return;
        }
        // Starts a fade toward 1 only from OUT or FADING_OUT. A running fade-out is cancelled and
        // the new fade starts from its current value, so alpha reverses without a jump.
        switch (animationState) {
        case ANIMATION_STATE_OUT:
            break;
        case ANIMATION_STATE_FADING_OUT:
            fadeAnimator.cancel();
            break;
        case ANIMATION_STATE_IN:
        case ANIMATION_STATE_FADING_IN:
        default:
            return;
        }
        animationState = ANIMATION_STATE_FADING_IN;
        fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 1);
        fadeAnimator.setDuration(FADE_DURATION);
        fadeAnimator.setStartDelay(0);
        fadeAnimator.start();
    }

    public void animateFadeOut(int animationDelay) {
        if (fadeAnimator == null) {
            return;
        }
        // Mirrors animateFadeIn: it fades toward 0 only when the bar is fully in or fading in,
        // starting from the current value, over the given duration.
        switch (animationState) {
        case ANIMATION_STATE_IN:
            break;
        case ANIMATION_STATE_FADING_IN:
            fadeAnimator.cancel();
            break;
        case ANIMATION_STATE_OUT:
        case ANIMATION_STATE_FADING_OUT:
        default:
            return;
        }
        animationState = ANIMATION_STATE_FADING_OUT;
        fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 0);
        fadeAnimator.setDuration(animationDelay);
        fadeAnimator.start();
    }

    public final void cancelHide() {
        if (listView != null) {
            listView.removeCallbacks(hideRunnable);
        }
    }

    public void drawScrollBar(Canvas canvas) {
        if (listView == null) {
            return;
        }
        boolean drawViewSizeChanged = false;
        // Any change in the ListView's size skips this frame. The first size, changing from 0 by
        // 0, is only recorded, while later changes also hide the bar.
        if (lastViewWidth != listView.getWidth() || lastViewHeight != listView.getHeight()) {
            drawViewSizeChanged = !(lastViewWidth == 0 && lastViewHeight == 0);
            lastViewWidth = listView.getWidth();
            lastViewHeight = listView.getHeight();
            if (drawViewSizeChanged) {
                setState(STATE_HIDDEN);
            }
            return;
        }
        if (animationState == ANIMATION_STATE_OUT || !scrollable) {
            return;
        }
        final int viewHeight = this.getHeight();

        // Thumb top in pixels, clamped to the view. Example: a 1000 px bar, a 100 px thumb and
        // position 0.5 give top 450.
        final int top = Math.min(Math.max((int) (thumbPosition * (viewHeight - verticalThumbHeight)), 0),
                viewHeight);

        if (verticalThumbDrawable != null) {
            verticalThumbDrawable.setBounds(0, 0, verticalThumbWidth, verticalThumbHeight);
        }
        if (verticalTrackDrawable != null) {
            verticalTrackDrawable.setBounds(0, 0, verticalTrackWidth, viewHeight);
        }
        if (verticalTrackDrawable != null) {
            verticalTrackDrawable.draw(canvas);
        }
        // The canvas is shifted to draw the thumb at its offset and then shifted back, so later
        // drawing is unaffected.
        if (canvas != null) {
            canvas.translate(0, top);
        }
        if (verticalThumbDrawable != null) {
            verticalThumbDrawable.draw(canvas);
        }
        if (canvas != null) {
            canvas.translate(0, -top);
        }
    }

    
    public void onListScrolled(AbsListView view, float firstVisibleItem, float visibleItemCount, float totalItemCount) {
        if ((view == null) || view.getWidth() == 0 || view.getHeight() == 0 || visibleItemCount == 0) {
            return;
        }
        // Only the first nonzero count is kept; later callbacks with a different count do not
        // change it.
        if (this.visibleItemCount == 0) {
            this.visibleItemCount = (int) visibleItemCount;
        }
        View firstChild = view.getChildAt(0);
        View lastChild = view.getChildAt((int) (visibleItemCount - 1));

        // 内容为空
        if (totalItemCount == 0) {
            return;
        }
        // Index of the last visible item as a share of the total. Example: first 5, 10 visible and
        // 50 total give 14 / 50 = 0.28.
        float pos = visibleItemCount + firstVisibleItem - 1;
        float newThumbY = pos / totalItemCount;

        if (lastChild != null) {

            float bottomItemHeight = (float) lastChild.getHeight();
            float bottomItemVisibleHeight = (float) lastChild.getTop();
            float totalViewHeight = (float) view.getHeight();

            if (bottomItemHeight != 0) {
                // Adds the shown part of the last row, in items. A 200 px row starting at 900 px
                // in a 1000 px list adds 0.5 / 50 = 0.01, giving 0.29.
                float partialItem = (totalViewHeight - bottomItemVisibleHeight) / bottomItemHeight;
                partialItem /= totalItemCount;
                newThumbY += partialItem;
            }
        }

        // At the very top, records the fraction so it can be subtracted later; until the top is
        // seen, startFraction stays 0.
        if (firstVisibleItem == 0 && firstChild != null && firstChild.getTop() == 0) {
            startFraction = newThumbY;
        }
        // A top fraction of 1 means every item fits, so the list is treated as not scrollable.
        if (startFraction == 1) {
            scrollable = false;
            return;
        } else {
            // Rescales so the top maps to 0. Example: with startFraction 0.19, 0.29 becomes 0.10 /
            // 0.81, about 0.12.
            newThumbY = (newThumbY - startFraction) / (1 - startFraction);
        }
        newThumbY = Math.max(Math.min(newThumbY, 1), 0);

        // updateScrollPosition runs only on a real change, which limits repaints and restarts of
        // the hide timer.
        if (this.thumbPosition != newThumbY) {
            this.thumbPosition = newThumbY;
            updateScrollPosition(newThumbY);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawScrollBar(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A hidden bar ignores touches. Only a press on the thumb returns true, so that gesture's
        // later move and up events come to this view.
        if (state != STATE_HIDDEN && e != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (isPointInThumb(e.getX(), e.getY())) {
                    dragMode = DRAG_Y;
                    setState(STATE_DRAGGING);
                    return true;
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                if (state == STATE_DRAGGING) {
                    // Release returns the bar to visible, which releases the thumb and restarts
                    // the hide timer.
                    setState(STATE_VISIBLE);
                    dragMode = DRAG_NONE;
                }
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                if (state == STATE_DRAGGING) {
                    // Keeps the bar opaque during the drag even if a fade-out was running.
                    this.animateFadeIn();
                    if (dragMode == DRAG_Y) {
                        // 拖拽点中间
                        float newY = e.getY();
                        AdapterView adapterView = listView;
                        if (adapterView != null) {
                            int count = adapterView.getCount();
                            int barHeight = getHeight();
                            // A bar no taller than the thumb leaves it no room to travel, so the
                            // list is marked not scrollable.
                            if (barHeight <= verticalThumbHeight) {
                                scrollable = false;
                            } else {
                                // Maps the finger to the thumb's centre as a fraction of the free
                                // travel, clamped to 0..1; verticalThumbHeight / 2 is integer
                                // division.
                                float fraction = newY - verticalThumbHeight / 2;
                                fraction /= (barHeight - verticalThumbHeight);
                                fraction = Math.max(Math.min(fraction, 1), 0);
                                // Example: 50 items with 10 visible give 41 steps. Fraction 0.5
                                // gives 20.5, so targetPos is 20, targetPos2 is 21 and
                                // extraPassedFraction is -0.5. With a 100 px first row, row 21 is
                                // placed 50 px below the top and row 20 shows half.
                                float position = count - visibleItemCount + 1;
                                // Guards the divisions below against a zero step count.
                                if (position == 0) {
                                    return false;
                                }
                                int targetPos = (int) (fraction * position);
                                int targetPos2 = targetPos + 1;
                                float p = targetPos2 / position;
                                float extraPassedFraction = fraction - p;
                                float itemFrac = 1 / position;

                                if (itemFrac == 0)
                                    return false;

                                extraPassedFraction = extraPassedFraction / itemFrac;

                                if (listView != null) {
                                    View firstVisibleView = listView.getChildAt(0);
                                    if (firstVisibleView != null) {
                                        // extraPassedFraction lies in [-1, 0), so this offset
                                        // ranges from 0 up to the first row's height.
                                        int targetExtraOffset = (int) -(extraPassedFraction * firstVisibleView
                                                .getHeight());
                                        listView.setSelectionFromTop(targetPos2, targetExtraOffset);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isPointInThumb(float x, float y) {
        final int viewHeight = getHeight();
        // Only the vertical position is tested, so any x inside the view counts; this top is not
        // clamped the way drawScrollBar clamps it.
        final float top = thumbPosition * (viewHeight - verticalThumbHeight);
        if (y >= top && y <= top + verticalThumbHeight) {
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the thumb width plus the right margin, and the height is kept from the
        // superclass's measurement.
        setMeasuredDimension(verticalThumbWidth + rightMargin, getMeasuredHeight());
    }

    /**
     * 设置 ListView
     * @param listView ListView
     */
    public void setListView(ListView listView) {
        // Setting the same list again does nothing, so the listener is not registered twice.
        if (this.listView == listView) {
            return;
        }
        if (this.listView != null) {
            // Removes a hide task still pending on the old list before switching.
            cancelHide();
        }

        this.listView = listView;

        if (listView != null) {
            if (scrollListenerHelper == null) {
                // Without a helper, the bar takes the list's single scroll-listener slot and
                // replaces any earlier listener; with a helper, the listener is handed to it
                // instead.
                listView.setOnScrollListener(this.scrollListener);
            } else {
                scrollListenerHelper.addListener(4, this.scrollListener);
            }
        }
    }

    /**
     * 伪析构
     * @param listView ListView
     */
    public void resetListView(ListView listView) {
        // Clearing the count makes the next scroll callback latch it again; the old list's
        // listener is cleared before switching.
        this.visibleItemCount = 0;
        if (this.listView != null) {
            this.listView.setOnScrollListener(null);
        }
        setListView(listView);
    }

    public void setOnScrollListenerHelper(TtsDialog helper) {
        scrollListenerHelper = helper;
    }

    /**
     * 滚动条配置
     * @param listView ListView
     * @param thumbDrawable 滚动条拖拽点
     * @param trackDrawable  滚动条轨道
     * @param scrollBarWidth 滚动条宽
     * @param thumbLength    拖拽点长度
     */
    public void setupScrollBar(ListView listView, Drawable thumbDrawable, Drawable trackDrawable, int scrollBarWidth,
            int thumbLength) {
        visibleItemCount = 0;
        verticalThumbDrawable = thumbDrawable;
        verticalTrackDrawable = trackDrawable;
        // Thumb and track share one width, and both drawables start fully opaque.
        verticalThumbWidth = verticalTrackWidth = scrollBarWidth;
        if (verticalThumbDrawable != null) {
            verticalThumbDrawable.setAlpha(255);
        }
        if (verticalTrackDrawable != null) {
            verticalTrackDrawable.setAlpha(255); //0xFF = 一个字节
        }
        if (fadeAnimator != null) {
            // Connects fade-end handling and alpha updates to the animator.
            fadeAnimator.addListener(new FadeListener());
            fadeAnimator.addUpdateListener(new FadeUpdateListener());
        }
        verticalThumbHeight = thumbLength;
        setListView(listView); // ListView 设置
    }

    /**
     * 设置右间距
     * @param rightMargin 右间距
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        invalidate();
    }

    public void setmVerticalThumbDrawable(Drawable drawable) {
        verticalThumbDrawable = drawable;
        // Repaints at once only when visible; in other states the next draw uses the new drawable.
        if (state == STATE_VISIBLE) {
            invalidate();
        }
    }

    public void setmVerticalTrackDrawable(Drawable drawable) {
        verticalTrackDrawable = drawable;
        if (state == STATE_VISIBLE) {
            invalidate();
        }
    }
}
