/*
 * Draws one drawable as a moving marker under a row of tabs and keeps it in step with a bound
 * ViewPager. The ViewPager callbacks update currentPosition and positionOffset and pass each event
 * on to the optional pageChangeListener. onDraw turns those two values into the drawable's bounds
 * in one of three modes. setViewPager or bindToViewPager must run before setCurrentItem, and
 * pagerTabBar supplies the tab text widths that text and stretch modes use. A touch on this view
 * either fake-drags the pager or, on a tap, selects the tab under the finger. The current position
 * is saved through PageIndicatorSavedState.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import compat.DrawPairTask;

/**
 * Draws a page indicator bound to a ViewPager and its tab bar.
 */
public class NovelDrawablePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * These values choose how onDraw sizes the marker; MODE_TEXT keeps the int default 0, so
     * indicatorMode starts in text mode.
     */
    public static int MODE_FILL = 1;
    public static int MODE_STRETCH = 2;
    public static int MODE_TEXT;
    /**
     * Called from onTouchEvent only when a tap lands on a tab other than currentPosition.
     */
    public OnTabClickListener tabClickListener;
    /**
     * Added shadow on the left of currentItemBar
     */
    public float shadowLeft;
    /**
     * Added shadow on the right of currentItemBar
     */
    public float shadowRight;
    /**
     * Receives every ViewPager callback after this view has updated its own state.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    public ViewPager viewPager;
    public NovelBdPagerTabBar pagerTabBar;
    public Drawable indicatorDrawable;
    /**
     * currentPosition is the page at the marker's left, and positionOffset (0 to 1) is how far the
     * scroll has moved toward the next page; onDraw places the marker from both.
     */
    public int currentPosition;
    public float positionOffset;
    /**
     * Fraction of a page slot the MODE_FILL bar covers; setColorIndicator replaces any value
     * outside 0..1 with 1.
     */
    public float fillRatio;
    /**
     * Bar height in pixels for MODE_FILL and MODE_STRETCH; MODE_TEXT uses the full padded height
     * instead.
     */
    public float indicatorHeight;
    public int touchSlop;
    /**
     * Holds the last state passed to onPageScrollStateChanged; 0 is the only value checked, in onPageSelected.
     */
    public int scrollState;

    /**
     * -1 means no pointer or position is known yet.
     */
    public float lastMotionX = -1;
    public int activePointerId = -1;
    public boolean isDragging;

    public int indicatorMode = MODE_TEXT;
    /**
     * Measured text width per tab index, created the first time stretch mode draws; a missing or 0
     * entry is measured again.
     */
    public SparseIntArray tabWidthCache = null;

    public NovelDrawablePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * Takes the tab at index from the tab bar's first child and measures its text with that tab's
     * own Paint, for both plain TextView tabs and the new-tips wrapper; any absent view or other
     * tab type gives 0.
     */
    public float measureTabTextWidth(int index) {
        if (pagerTabBar == null) return 0;
        final AdapterLinearLayout linearLayout = (AdapterLinearLayout) pagerTabBar.getChildAt(0);
        if (linearLayout != null) {
            View tab = linearLayout.getChildAt(index);
            if (tab != null) {
                if (tab instanceof TextView) {
                    final TextView tabTextView = (TextView) tab;
                    return tabTextView.getPaint().measureText(tabTextView.getText().toString());
                } else if (tab instanceof NovelBdPagerTabBar.PagerNewTipsTabBarItem) {
                    NovelBdPagerTabBar.PagerTabBarItem tabBarItem = ((NovelBdPagerTabBar.PagerNewTipsTabBarItem) tab).getPagerTabBarItem();
                    return tabBarItem.getPaint().measureText(tabBarItem.getText().toString());
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Anything the base View consumes, such as a click listener, takes priority over tab
        // handling.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // With no pages there is nothing to drag or select, so the gesture is not taken.
        if (viewPager == null || viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                final float x = getPointerX(ev, activePointerIndex);

                if (x == -1) {
                    return false;
                }

                final float deltaX = x - lastMotionX;
                // A drag starts only once the finger has moved more than touchSlop from the down
                // point, because lastMotionX is not advanced before that.
                if (!isDragging && Math.abs(deltaX) > touchSlop) {
                    isDragging = true;
                }

                if (isDragging) {
                    lastMotionX = x;
                    // The first qualifying move starts a fake drag, and later moves add to it;
                    // each step scrolls the pager by the same deltaX the finger moved.
                    if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                        try {
                            viewPager.fakeDragBy(deltaX);
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release without a drag is a tap: e.g. width 900 with 3 pages gives tabWidth
                // 300, so x = 650 selects item 2.
                if (!isDragging && action != MotionEvent.ACTION_CANCEL) {
                    final int count = viewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final int tabWidth = width / count;
                    int item = (int) (ev.getX() / tabWidth);

                    // A tap on the tab already shown skips the page change and falls through to
                    // the reset below.
                    if (item != currentPosition) {
                        viewPager.setCurrentItem(item);
                        if (tabClickListener != null) {
                            tabClickListener.onTabClick(item);
                        }
                        break;
                    }
                }

                // Clear the gesture state and end any fake drag so the pager can settle on a page.
                isDragging = false;
                activePointerId = -1;
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
                break;

            // A second finger becomes the active pointer, and its x becomes the new baseline for
            // deltaX.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int indexDown = ev.getActionIndex();
                lastMotionX = getPointerX(ev, indexDown);
                if (lastMotionX == -1) {
                    return false;
                }

                activePointerId = ev.getPointerId(indexDown);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, control passes to the other of the first two
                    // pointers: index 0 hands over to 1, and any other index hands over to 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                }

                lastMotionX = getPointerX(ev,
                        ev.findPointerIndex(activePointerId));
                if (lastMotionX == -1) {
                    return false;
                }
                break;
            }
        }
        // Returning true keeps the rest of this gesture's events coming to this view.
        return true;
    }

    public NovelDrawablePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiDrawablePageIndicatorStyle);
    }

    /**
     * Switches to MODE_FILL with a solid colour, e.g. fillRatio 0.6 is kept and 1.5 becomes 1, a
     * full slot.
     */
    public void setColorIndicator(int color, float fillRatio, float indicatorHeight) {
        indicatorMode = MODE_FILL;
        this.indicatorDrawable = new ColorDrawable(color);
        this.fillRatio = (fillRatio < 0 || fillRatio > 1) ? 1 : fillRatio;
        this.indicatorHeight = indicatorHeight;
    }

    public NovelDrawablePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In a layout preview the attributes and touch slop are skipped.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DrawablePageIndicator, defStyle, 0);

        Drawable bgDrawable = a.getDrawable(R.styleable.DrawablePageIndicator_android_background);
        if (bgDrawable != null) {
            setBackgroundDrawable(bgDrawable);
        }
        shadowLeft = a.getDimension(R.styleable.DrawablePageIndicator_novel_shadow_left, 0);
        shadowRight = a.getDimension(R.styleable.DrawablePageIndicator_novel_shadow_right, 0);
        indicatorDrawable = a.getDrawable(R.styleable.DrawablePageIndicator_android_src);
        // Without a src attribute the marker falls back to plain white.
        if (indicatorDrawable == null) {
            indicatorDrawable = new ColorDrawable(Color.WHITE);
        }

        a.recycle();

        touchSlop = DrawPairTask.getTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }

        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // If the adapter now has fewer pages than the saved position, snap to the last page;
        // setCurrentItem invalidates, so the next pass draws it.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final int paddingLeft = getPaddingLeft();
        // e.g. width 1000, left and right padding 20, 4 pages gives pageWidth 240.
        final float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
        final int paddingTop = getPaddingTop();
        final float top = paddingTop;
        final float bottom = getHeight() - getPaddingBottom();

        if (indicatorMode == MODE_FILL) {
            /* Calculate the Left and Right of the indicator */
            final float left = paddingLeft + pageWidth * (currentPosition + positionOffset);
            final float width = pageWidth * fillRatio;
            // Centres the bar in its slot: fillRatio 0.5 gives width 120 and log = 380 + 60 = 440.
            final float log = left + (pageWidth - width) / 2f;
            /* Calculate the Top and Bottom of the indicator */
            final float fillRectTop = getPaddingTop() + getHeight() - indicatorHeight;
            final float fillRectBottom = bottom;
            indicatorDrawable.setBounds((int) (log - shadowLeft), (int) (fillRectTop), (int) (log + width + shadowRight), (int) fillRectBottom);
        } else if (indicatorMode == MODE_STRETCH) {
            final int cPosition = currentPosition;
            if (tabWidthCache == null) {
                tabWidthCache = new SparseIntArray(count);
            }
            // SparseIntArray returns 0 for a missing key, so 0 triggers a measurement.
            int currentTabWidth = tabWidthCache.get(cPosition);
            if (currentTabWidth <= 0) {
                currentTabWidth = (int) measureTabTextWidth(cPosition);
                tabWidthCache.put(cPosition, currentTabWidth);
            }
            int nextTabWidth = tabWidthCache.get(cPosition + 1);
            // The next tab is measured only if it exists; on the last page nextTabWidth stays 0.
            if (nextTabWidth <= 0 && cPosition + 1 < count) {
                nextTabWidth = (int) measureTabTextWidth(cPosition + 1);
                tabWidthCache.put(cPosition + 1, nextTabWidth);
            }

            // Width blends from the current tab toward the next: 100 and 60 at offset 0.25 give
            // 90.
            final float currentBarWidht = currentTabWidth + (nextTabWidth - currentTabWidth) * positionOffset;
            // Centres the bar on the moving slot centre: pageWidth 240, page 1, offset 0.25 gives
            // centre 420 and log = 420 - 45 = 375.
            final float log = pageWidth * (cPosition + 0.5f + positionOffset) - currentBarWidht / 2f;
            /* Calculate the Top and Bottom of the indicator */
            final float fillRectTop = getPaddingTop() + getHeight() - indicatorHeight;
            final float fillRectBottom = bottom;
            indicatorDrawable.setBounds((int) (log), (int) (fillRectTop), (int) (log + currentBarWidht), (int) fillRectBottom);
        } else if (indicatorMode == MODE_TEXT) {
            /* Calculate the Left and Right of the indicator */
            final float left = paddingLeft + pageWidth * (currentPosition + positionOffset);
            final float right = left + pageWidth;
            final float textWidth = getTextWidth();
            // Insets both ends by half the spare space so the marker matches the current tab's
            // text: pageWidth 240 with text 100 gives 70; text width 0 keeps the full slot.
            final float fixed = (textWidth == 0) ? 0 : (pageWidth - textWidth) / 2f;
            indicatorDrawable.setBounds((int) (left - shadowLeft + fixed), (int) (top), (int) (right + shadowRight - fixed), (int) (bottom));
        }

        indicatorDrawable.draw(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only currentPosition comes back, and the cast requires the state this class saved.
        PageIndicatorSavedState savedState = (PageIndicatorSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PageIndicatorSavedState savedState = new PageIndicatorSavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public void bindToViewPager(ViewPager viewPager, int position) {
        setViewPager(viewPager);
        setCurrentItem(position);
    }

    /**
     * Moves the pager and the marker together; calling it with no pager bound throws.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPosition = item;
        invalidate();
    }

    /**
     * Rebinding the same pager does nothing; any previously bound pager has its listener cleared,
     * and the new pager must already have an adapter.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }

        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // ViewPager keeps only one listener set this way, so any listener the pager already had is
        // replaced.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // Called on every scroll frame, this is what moves the marker smoothly between tabs.
        currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is applied only while scrollState is 0. During a scroll, onPageScrolled already
        // updates the position and offset every frame.
        if (scrollState == 0) {
            currentPosition = position;
            positionOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Saved for onPageSelected, which applies a new position only in state 0.
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Only one forwarding target is kept; a new call replaces the old one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Parcels currentPosition after the base state; the read in the Parcel constructor must follow
     * the same order as writeToParcel.
     */
    public static class PageIndicatorSavedState extends BaseSavedState {
        public int currentPosition;

        public static final Creator<PageIndicatorSavedState> CREATOR =
                new Creator<PageIndicatorSavedState>() {
                    public PageIndicatorSavedState createFromParcel(Parcel in) {
                        return new PageIndicatorSavedState(in);
                    }

                    public PageIndicatorSavedState[] newArray(int size) {
                        return new PageIndicatorSavedState[size];
                    }
                };

        public PageIndicatorSavedState(Parcelable superState) {
            super(superState);
        }

        private PageIndicatorSavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    /**
     * 取得当前的Tab标签对应的text的宽度
     */
    public float getTextWidth() {
        if (pagerTabBar == null) return 0;
        final AdapterLinearLayout linearLayout = (AdapterLinearLayout) pagerTabBar.getChildAt(0);
        if (linearLayout != null) {
            View tab = linearLayout.getChildAt(currentPosition);
            if (tab != null && tab instanceof TextView) {
                TextView tabTextView = (TextView) tab;
                return tabTextView.getPaint().measureText(tabTextView.getText().toString());
            }
        }

        return 0;
    }

    /**
     * Resolves the argument with findPointerIndex and returns -1 when it is not found in this
     * event; callers treat -1 as a reason to ignore the event.
     */
    public final float getPointerX(MotionEvent ev, int pointerIndex) {
        int index = ev.findPointerIndex(pointerIndex);
        if (index < 0) { // return a ignored value
            return -1;
        }
        return ev.getX(index);
    }

    /**
     * Text and stretch modes read tab widths from this bar; with none set they measure 0.
     */
    public void setPagerTabBar(NovelBdPagerTabBar pagerTabBarView) {
        this.pagerTabBar = pagerTabBarView;
    }

    /**
     * set current item bar drawable resource
     */
    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
