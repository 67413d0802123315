package app.reader.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.novel.reader.ReaderHelper;

import reader.page.PageItem;

import store.LastPageStore;

/** A page between the chapters that shows a view the host makes (by its view type) for the page. */
public abstract class HostViewHolder extends PageViewHolder<PageItem> {
    private final String viewType;

    public HostViewHolder(ViewGroup parent, String viewType) {
        // A bare frame; the host's view goes into it on every bind, since rows are reused.
        super(new FrameLayout(parent.getContext()));
        this.viewType = viewType;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** What the host makes the view from. */
    protected abstract Object viewData(PageItem item);

    @Override
    public void bind(PageItem item, int position) {
        FrameLayout frame = (FrameLayout) itemView;
        // Drop the view from the previous bind before adding this page's.
        frame.removeAllViews();
        LastPageStore store = ReaderHelper.getReaderMessenger();
        // Without a messenger or a view the frame stays empty and wraps to no height.
        View view = store != null ? store.createView(viewType, viewData(item)) : null;
        if (view != null) {
            // A view that still has a parent can't be added to another, so detach it first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
