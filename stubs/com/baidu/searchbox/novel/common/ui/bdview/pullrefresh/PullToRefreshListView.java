// Stands in for the host UI kit's pull-to-refresh list: a frame around a ListView that loads more
// when scrolled to its end while scroll loading is on and more data is left.
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends FrameLayout {
    /** Asked for the next page when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final ListView listView;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    public PullToRefreshListView(Context context) {
        super(context);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollLoadEnabled && hasMoreData && !loading && total > 0 && first + visible >= total
                        && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
    }
}
