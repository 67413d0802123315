package app.reader.adapter.holder;

import android.view.ViewGroup;

import reader.page.PageItem;

/** A recommended book between the chapters: the view the host makes for the recommendation. */
public class RecommendViewHolder extends HostViewHolder {
    public RecommendViewHolder(ViewGroup parent) {
        super(parent, "get_book_recommend_view");
    }

    @Override
    protected Object viewData(PageItem item) {
        // Built from extraInfo like the banner; only the view type tells them apart.
        return item.extraInfo;
    }
}
