/*
 * Span size lookup for a grid whose adapter wraps an inner adapter with header and footer views.
 * For a position it first finds the view type: a header key for header positions, a footer key for
 * footer positions, and otherwise the inner adapter's type. A type registered as a header or
 * footer takes the full span count. Other positions use the fallback lookup, or 1 when there is
 * none. When the wrapper is not enabled, every position gets 1.
 */
package recycler.grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.wrapper.BridgeHolder;

import novel.shelf.adapter.base.HeaderFooterAdapter;

import collection.ViewSparseArray;

public final class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
    public final BridgeHolder adapterHolder;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup fallback;

    public SpanSizeLookupWrapper(BridgeHolder holder, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup callback) {
        super();
        adapterHolder = holder;
        layoutManager = manager;
        fallback = callback;
    }

    @Override
    public int getSpanSize(int position) {
        BridgeHolder holder = adapterHolder;
        GridLayoutManager layout = layoutManager;
        GridLayoutManager.SpanSizeLookup fallbackCallback = fallback;
        // Stays 0 when a needed array or the inner adapter is null.
        int viewType = 0;
        HeaderFooterAdapter adapter = holder.wrapped;
        boolean enabled = adapter.enabled;
        int spanSize = 1;
        if (enabled) {
            int headerCount = adapter.getHeaderCount();
            ViewSparseArray headerArray;
            // Header positions index the keys array directly by position, so gc() runs first
            // whenever the garbage flag is set.
            if ((position < headerCount ? 1 : 0) != 0 && (headerArray = adapter.headers) != null) {
                if (headerArray.garbage) {
                    headerArray.gc();
                }
                viewType = headerArray.keys[position];
            } else {
                ViewSparseArray footerArray;
                if (adapter.isFooter(position) && (footerArray = adapter.footers) != null) {
                    // The footer index is the position minus the headers and inner items. For
                    // example, 2 headers and 10 items put position 13 at footer key 1.
                    viewType = footerArray.keyAt(position - adapter.getHeaderCount() - adapter.getInnerItemCount());
                } else {
                    RecyclerView.Adapter inner = adapter.innerAdapter;
                    if (inner != null) {
                        viewType = inner.getItemViewType(position - adapter.getHeaderCount());
                    }
                }
            }
            // A type found among the header or footer keys spans the whole row. An inner item
            // whose type equals one of those keys also gets the full span.
            if (HeaderFooterAdapter.getHeaders(holder.wrapped) != null && HeaderFooterAdapter.getHeaders(holder.wrapped).get(viewType, null) != null || HeaderFooterAdapter.getFooters(holder.wrapped) != null && HeaderFooterAdapter.getFooters(holder.wrapped).get(viewType, null) != null) {
                spanSize = layout.getSpanCount();
            } else if (fallbackCallback != null) {
                spanSize = fallbackCallback.getSpanSize(position);
            }
        }
        return spanSize;
    }
}
