/*
 * Wraps an inner adapter and places header views before its rows and footer views after them,
 * translating positions both ways. Positions run headers first, then inner rows, then footers.
 * isHeader, isFooter and getInnerPosition encode that split, and binding and view-type lookups go
 * through it. Header and footer views are stored in sparse arrays keyed by view type, so
 * onCreateViewHolder can find a view again from the type getItemViewType reported. On attach, a
 * grid layout gets a wrapped span lookup, and on a staggered layout header and footer rows are
 * made full-span.
 */
package novel.shelf.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import java.util.List;

import collection.ViewSparseArray;
import app.data.wrapper.BridgeHolder;
import recycler.grid.SpanSizeLookupWrapper;

/**
 * Adapter which support Header and Footer feature
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the middle rows. It may be null, and then it counts as zero rows.
     */
    public RecyclerView.Adapter innerAdapter;

    public ViewSparseArray headers = new ViewSparseArray();
    public ViewSparseArray footers = new ViewSparseArray();
    public boolean enabled = true;

    /**
     * Registered on this wrapper in the constructor, it passes full data-set changes down to
     * innerAdapter. Only onChanged is overridden, so range notifications on the wrapper are not
     * forwarded.
     */
    public WrapperDataObserver dataObserver = new WrapperDataObserver();


    public class WrapperDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            if (innerAdapter != null) {
                innerAdapter.notifyDataSetChanged();
            }
        }
    }

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        registerAdapterDataObserver(dataObserver);
    }

    public static ViewSparseArray getHeaders(HeaderFooterAdapter adapter) {
        return adapter.headers;
    }

    public static ViewSparseArray getFooters(HeaderFooterAdapter adapter) {
        return adapter.footers;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter == null) {
            return;
        }
        BridgeHolder holder = new BridgeHolder(this);
        if (recyclerView != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The existing SpanSizeLookup is handed to SpanSizeLookupWrapper together with this
            // adapter, held in a BridgeHolder, and the layout manager. Layout managers other than
            // GridLayoutManager are left untouched.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup spanSizeCallback = gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new SpanSizeLookupWrapper(holder, gridLayoutManager, spanSizeCallback));
                gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        Context context = parent.getContext();
        // 构造Header
        View header;
        if (headers != null && (header = (View) headers.get(viewType, null)) != null) {
            return new NovelViewHolder(context, header);
        }

        // 构造Footer
        View footer;
        if (footers != null && (footer = (View) footers.get(viewType, null)) != null) {
            return new NovelViewHolder(context, footer);
        }

        return innerAdapter != null ? innerAdapter.onCreateViewHolder(parent, viewType) : new NovelViewHolder(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows hold ready-made views and are not bound. Inner rows are shifted
        // by the header count: with 2 headers, position 5 binds inner row 3.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        if (innerAdapter != null) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    /**
     * 清空HeadView
     */
    public void clearHeaders() {
        ViewSparseArray viewSparseArray = headers;
        if (null == viewSparseArray) {
            return;
        }
        viewSparseArray.clear();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told about every attached holder, headers and footers included.
        if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
        if (holder == null) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (isHeader(position) || isFooter(position)) {
            View contentView = holder.itemView;
            if (contentView == null) {
                return;
            }
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Only header and footer rows under a StaggeredGridLayoutManager get the full span.
            if (lp == null || !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
                return;
            }
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 inner rows and 1 footer this returns 8.
        return getHeaderCount() + (footers != null ? footers.size() : 0) + getInnerItemCount();
    }

    public int getHeaderCount() {
        return headers != null ? headers.size() : 0;
    }

    public final int getInnerItemCount() {
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    public final boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public final boolean isFooter(int position) {
        // Every position past the inner rows counts as a footer: with 2 headers and 5 inner rows,
        // that is position 7 and up.
        return position >= (getHeaderCount() + getInnerItemCount());
    }

    public int getInnerPosition(int position) {
        // -1 marks a position that has no row in the inner adapter.
        if (isHeader(position) || isFooter(position)) {
            return -1;
        }
        return position - getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (isHeader(position) && headers != null) {
            // gc() runs while the garbage flag is set, before the raw keys array is read directly
            // by position.
            if (headers.garbage) {
                headers.gc();
            }
            result = headers.keys[position];
        } else if (isFooter(position) && footers != null) {
            // The footer index is the position minus the header and inner counts: with 2 headers
            // and 5 inner rows, position 7 reads footer key 0.
            result = footers.keyAt(position - getHeaderCount() - getInnerItemCount());
        } else {
            result = innerAdapter != null ? innerAdapter.getItemViewType(position - getHeaderCount()) : 0;
        }
        return result;
    }

    public void addHeaders(List<View> views) {
        // Null views are skipped. The list itself must not be null.
        for (View header : views) {
            if (header == null) {
                continue;
            }

            if (headers == null) {
                headers = new ViewSparseArray();
            }
            // used to distinguish between Header/Footer/Items viewType
            headers.put(100000 + getHeaderCount(), header);
        }
    }

}
