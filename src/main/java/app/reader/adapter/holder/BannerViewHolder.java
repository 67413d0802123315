package app.reader.adapter.holder;

import android.view.ViewGroup;

import reader.page.PageItem;

/** The operating banner at the head of the book: the view the host makes from the banner's data. */
public class BannerViewHolder extends HostViewHolder {
    public BannerViewHolder(ViewGroup parent) {
        super(parent, "get_lite_reader_ad_banner_view");
    }

    @Override
    protected Object viewData(PageItem item) {
        // The banner view is built from the page's extraInfo, not its chapter id.
        return item.extraInfo;
    }
}
