/*
 * Draws a pinned copy of a group header over an ExpandableListView and keeps it in step with
 * scrolling. The list registers itself as its own scroll listener and forwards each event to any
 * listener a caller sets. On each scroll and each layout it maps the first visible row to a group
 * and child, asks the adapter for a header state, and then positions and fades the header view.
 * onMeasure must size the header first, because the stored width and height bound both its layout
 * and its touch area; dispatchDraw then paints the header after the rows so it sits on top.
 */
package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import reader.UiPageUpdateTask;

public class HeaderFixedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public View headerView;
    /**
     * Set only by setAdapter, and only for adapters implementing HeaderAdapter. The code casts it
     * to ExpandableListAdapter and UiPageUpdateTask, so an adapter lacking either type throws
     * ClassCastException when the header is updated.
     */
    public HeaderAdapter headerAdapter;
    /**
     * True while the header is drawn; it also gates the header's touch handling, so while it is
     * false every touch goes to the list.
     */
    public boolean headerShown;
    /**
     * Measured in onMeasure and used both as the header's layout box and as the area that
     * intercepts touches.
     */
    public int headerWidth;
    public int headerHeight;
    /**
     * The caller's listener. The list stays registered with the superclass itself and forwards
     * both scroll callbacks here.
     */
    public AbsListView.OnScrollListener scrollListener;

    /**
     * Starts at -1, so the first layout lays the header out at the origin unless the adapter
     * itself reports -1.
     */
    public int lastHeaderState = -1;
    public float downX;
    public float downY;

    public HeaderFixedExpandableListView(Context context) {
        super(context);
        // Passing null registers this list as the superclass's scroll listener and leaves no
        // caller listener to forward to.
        this.setOnScrollListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerShown) {
            switch (ev.getAction()) {
                // A press inside the header's box is consumed, so the rows under the header never
                // see it.
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = ev.getX();
                    float upY = ev.getY();
                    float deltaX = Math.abs(upX - downX);
                    float deltaY = Math.abs(upY - downY);
                    // The gesture counts as a tap on the header only when it ends inside the
                    // header box and moved no more than the header's width and height.
                    if (upX <= headerWidth && upY <= headerHeight && deltaX <= headerWidth && deltaY <= headerHeight) {
                        if (headerView != null) {
                            // Collapses the group of the first visible row, which is the group the
                            // header shows, then selects that group so its row comes back into
                            // view.
                            long pos = getExpandableListPosition(getFirstVisiblePosition());
                            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                            collapseGroup(groupPos);
                            setSelectedGroup(groupPos);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(null);
    }

    public HeaderFixedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnScrollListener(null);
    }

    /*
     * 更新 Header View 的显示，类型由 adapter 根据 group 和 child 决定：
     * 
     * (0) 隐藏：不绘制悬浮 Header。
     * (1) 全显示：Header 固定在顶部，完全不透明。
     * (2) 半透明：第一个可见 item 的底部高于 Header 时，Header 随之上移，
     *     透明度按 Header 仍可见的部分计算。
     */
    public void updateHeader(int group, int child) {
        // Nothing is moved or shown without a header view, an adapter, and at least one group.
        if (headerView == null || headerAdapter == null
                || ((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
            return;
        }

        // 得到 Header 的类型（隐藏，显示，半透明）
        int headerState = ((UiPageUpdateTask) headerAdapter).getHeaderState(group, child);
        int bottom;
        int top = 0;
        int alpha = 0;
        switch (headerState) {
            // 悬浮隐藏
            case 0:
                headerShown = false;
                break;
            // 半透明
            case 2:
                // Example: with a 60 px header and the first row ending at 45 px, top becomes -15
                // and alpha 45 * 255 / 60 = 191, so the header slides up and fades as the next
                // group pushes in.
                bottom = getChildAt(0).getBottom();// 得到第一个可见item的bottom
                int headerH = headerView.getHeight();
                if (bottom < headerH) {
                    top = bottom - headerH;// 决定 headerView 的显示位置，实现过渡
                    alpha = headerH + top;
                    alpha = ((alpha * 255) / headerH);
                } else {
                    alpha = 255;
                    top = 0;
                }
                ((UiPageUpdateTask) headerAdapter).configureHeader(headerView, group, child, alpha);
                // The header is laid out again only when its top moved, so steady scrolling within
                // a group does no extra layout.
                if (headerView.getTop() != top) {
                    headerView.layout(0, top, headerWidth, top + headerHeight);
                }
                headerShown = true;
                break;
            // 普通（不透明）
            case 1:
                alpha = 255;
                ((UiPageUpdateTask) headerAdapter).configureHeader(headerView, group, child, alpha);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerShown = true;
                break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Rows are drawn by the superclass first and the header afterwards, so the header covers
        // the top rows.
        if (headerShown) {
            drawChild(canvas, headerView, getDrawingTime());// 父容器绘制自己，就是绘制ListView
                                                            // item，在调用drawChild
                                                            // 将hView绘制在上面
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any exception from the header logic is printed and swallowed, so a bad adapter state
        // does not abort the list's layout.
        try {
            super.onLayout(changed, l, t, r, b);
            long pos = getExpandableListPosition(getFirstVisiblePosition());
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            if (headerAdapter == null) {
                return;
            }
            int state = ((UiPageUpdateTask) headerAdapter).getHeaderState(groupPos, childPos);
            if (headerView != null && headerAdapter != null) {
                // A change of header state resets the header to the origin at full size before
                // updateHeader adjusts it.
                if (state != lastHeaderState) {
                    lastHeaderState = state;
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
            }
            updateHeader(groupPos, childPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, and its measured size feeds both
            // the layout and the touch checks.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The caller's listener is called first, and then the header is updated for the new first
        // visible row.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        int childPos = ExpandableListView.getPackedPositionChild(pos);
        updateHeader(groupPos, childPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Only adapters implementing HeaderAdapter drive the header; any other adapter is still
        // shown by the list.
        if (adapter instanceof HeaderAdapter) {
            headerAdapter = (HeaderAdapter) adapter;
        }
    }

    public void setHeaderView(View header) {
        headerView = header;
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Turns off the fading edge when a header is present and requests layout so onMeasure
        // sizes the new header.
        if (header != null)
            setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Whatever the caller passes, the superclass keeps this list as its listener, so header
        // updates never stop.
        scrollListener = listener;
        super.setOnScrollListener(this);
    }

    /**
     * Marker type with no members. The actual calls go through casts to UiPageUpdateTask and
     * ExpandableListAdapter.
     */
    public interface HeaderAdapter {

    }
}
