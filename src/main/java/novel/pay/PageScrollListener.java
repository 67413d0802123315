/*
 * Keeps the owning ListViewBinder's isScrolling flag in step with the list's scroll state: true
 * while touch-scrolling or flinging, false once idle. onScroll does nothing, so only state changes
 * count.
 */
package novel.pay;

import android.widget.AbsListView;

public class PageScrollListener implements AbsListView.OnScrollListener {
    // registered in ListViewBinder.bindListView(ListView)

    public final ListViewBinder owner;

    public PageScrollListener(ListViewBinder listViewBinder) {
        this.owner = listViewBinder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // no-op
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than the three constants reaches default and leaves the flag unchanged.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                this.owner.isScrolling = false;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                this.owner.isScrolling = true;
                break;
            }
            default: {
                break;
            }
        }
    }
}
