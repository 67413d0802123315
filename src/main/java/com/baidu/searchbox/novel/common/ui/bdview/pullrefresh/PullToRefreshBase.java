/*
 * Implements pull-to-refresh with the header starting at height zero. On a down touch,
 * onInterceptTouchEvent records the Y position. It takes over a downward move once the move passes
 * the touch slop and the content is at its top. onTouchEvent then sizes the header from the finger
 * travel and labels it. Releasing past the trigger calls beginRefresh, which sets refreshing, lets
 * the header wrap its content and calls onPullDownToRefresh. While refreshing is true, every touch
 * passes to the children until onRefreshComplete clears the flag and closes the header, at once or
 * after a tip.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * A view that the user pulls down to refresh: a header above the refreshable view that grows
 * with the pull, and a footer below it. A pull past the header's height starts the refresh,
 * which the owner ends with onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    public final LoadingLayout headerLayout;
    public final HeaderRefreshIndicator refreshTip;
    public final LoadingLayout footerLayout;
    public final T refreshableView;
    public OnRefreshListener refreshListener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = true;
    public boolean refreshing;
    public final int touchSlop;
    /**
     * A negative value means no down position is recorded; onTouchEvent then hands events to the
     * superclass.
     */
    public float downY = -1;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        refreshTip = new HeaderRefreshIndicator(context);
        refreshTip.setId(R.id.refresh_over_tip);
        refreshTip.setVisibility(GONE);
        headerLayout.addView(refreshTip);
        footerLayout = new FooterLoadingLayout(context);
        refreshableView = createRefreshableView(context);
        // The header starts at height zero, so it stays hidden until a pull or refresh sets a
        // height; weight 1 lets the refreshable view fill the space the header and footer leave.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerLayout.setVisibility(GONE);
    }

    /**
     * Called from this class's constructor, so a subclass's version runs before the subclass's own
     * field initialisers and constructor body and must not rely on them.
     */
    public abstract T createRefreshableView(Context context);

    /** True when the refreshable view shows its top, so a pull down may start. */
    public boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false when the view cannot scroll further up, which means its
        // first content is in view.
        return !refreshableView.canScrollVertically(-1);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
        footerLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    public void setHeaderBackgroundResource(int resId) {
        headerLayout.setBackgroundResource(resId);
    }

    public void setHeaderBackgroundColor(int color) {
        headerLayout.setBackgroundColor(color);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header and tells the listener to refresh, after the delay in milliseconds. */
    public void startRefreshing(boolean notify, long delay) {
        // A negative delay is raised to 0, so the refresh still starts on the next pass of the
        // message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                beginRefresh(notify);
            }
        }, Math.max(0L, delay));
    }

    public void beginRefresh(boolean notify) {
        refreshing = true;
        refreshTip.setVisibility(GONE);
        headerLayout.setState(getContext().getString(R.string.novel_pull_refreshing));
        // WRAP_CONTENT gives the header the height its label needs, which is the open header shown
        // during the refresh.
        setHeaderHeight(LayoutParams.WRAP_CONTENT);
        if (notify && refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Ends the refresh; a non-empty tip stays in the header for a moment before it closes. */
    public void onRefreshComplete(boolean success, String tip) {
        refreshing = false;
        // A null or empty tip closes the header at once with nothing shown.
        if (TextUtils.isEmpty(tip)) {
            setHeaderHeight(0);
            return;
        }
        headerLayout.setState("");
        refreshTip.setText(tip);
        refreshTip.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a new refresh started during the 800 ms wait, the header is left open for it.
                if (!refreshing) {
                    refreshTip.setVisibility(GONE);
                    setHeaderHeight(0);
                }
            }
        }, 800L);
    }

    public void setHeaderHeight(int height) {
        // The cast holds because the constructor added the header with LinearLayout parameters.
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, no event is taken from the children.
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0) {
            // Example: touchSlop 8 and a down at y 100; a move to y 110 gives 10 > 8, so the
            // gesture is taken if the content is at its top.
            return ev.getY() - downY > touchSlop && isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing || downY < 0) {
            return super.onTouchEvent(ev);
        }
        // The header grows by half the finger travel: 300 px of travel opens it 150 px, and an
        // upward move is clamped to 0.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        // The trigger is two label lines plus the label's padding: a line height of 40 px with 36
        // px of padding on each side (12 dp at density 3) gives 80 + 72 = 152 px.
        int trigger = 2 * headerLayout.label.getLineHeight() + headerLayout.label.getPaddingTop()
                + headerLayout.label.getPaddingBottom();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                headerLayout.setState(getContext().getString(pulled >= trigger
                        ? R.string.novel_pull_release_to_refresh : R.string.novel_pull_to_refresh));
                setHeaderHeight(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here makes the next gesture begin with a fresh ACTION_DOWN before it
                // can pull again.
                downY = -1;
                // Only a lift can start a refresh; a cancel closes the header even past the
                // trigger.
                if (pulled >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefresh(true);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
