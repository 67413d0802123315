/*
 * Wraps a RecyclerView in the pull-to-refresh base and swaps it with an optional empty view. A
 * data observer re-registered on each setAdapter rechecks the item count whenever items change.
 * Header height changes are forwarded to the listener as negative scroll offsets. A refresh tip
 * stored beforehand is shown only by a successful completeRefresh and then discarded.
 */
package novelsdk.core.ui.shelf.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * The shelf's list under a pull-to-refresh header. It shows the empty view while the list has
 * no items and tells its listener how far the header is pulled.
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public interface RefreshStateListener {
        /** scrollY is minus the pulled distance, as if the content scrolled above its top. */
        void onScrolled2(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public final RefreshStateListener stateListener;
    public View emptyView;
    public String refreshTip;
    /**
     * Last header height reported to the listener, never negative.
     */
    public int pulled;

    public PullRefreshRecyclerView(Context context, RefreshStateListener listener) {
        super(context);
        stateListener = listener;
    }

    @Override
    public RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context) {
            // Inserts and removals change the item count, and onChanged covers full reloads, so
            // these three calls are enough to keep the empty view in step.
            final AdapterDataObserver observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateEmptyView();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateEmptyView();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateEmptyView();
                }
            };

            @Override
            public void setAdapter(Adapter adapter) {
                // The observer leaves the old adapter first, so that adapter's later changes no
                // longer toggle the views.
                Adapter old = getAdapter();
                if (old != null) {
                    old.unregisterAdapterDataObserver(observer);
                }
                super.setAdapter(adapter);
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(observer);
                }
                // Registering fires no callback, so the visibility is checked at once for the new
                // adapter.
                updateEmptyView();
            }
        };
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            // Placed right after the list. Zero height with weight 1 lets it take the space left
            // in the layout.
            addView(view, indexOfChild(refreshableView) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        RecyclerView.Adapter adapter = refreshableView.getAdapter();
        // A missing adapter counts as empty, as does a count of 0.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        refreshableView.setVisibility(empty ? GONE : VISIBLE);
    }

    /** Keeps the tip that the next completed refresh shows. */
    public void updateRefreshTip(boolean shouldUpdate, String tip) {
        // Ignored unless asked for and non-empty. An earlier tip is then kept.
        if (shouldUpdate && !TextUtils.isEmpty(tip)) {
            refreshTip = tip;
        }
    }

    public void completeRefresh(boolean success) {
        // A failed refresh shows no tip. The tip is cleared either way, so it never carries over
        // to a later refresh.
        onRefreshComplete(success, success ? refreshTip : null);
        refreshTip = null;
    }

    @Override
    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);
        // Negative heights are treated as 0.
        int now = Math.max(0, height);
        // Reports only changes. For example, a pull from 40 to 60 gives onScrolled2(this, 0, -60,
        // 0, -40).
        if (stateListener != null && now != pulled) {
            stateListener.onScrolled2(this, 0, -now, 0, -pulled);
        }
        pulled = now;
    }
}
