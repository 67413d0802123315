package app.reader.adapter.holder;

import android.view.ViewGroup;

import reader.page.PageItem;

/** An ad page between the chapters: the reader ad view the host makes for the chapter. */
public class AdViewHolder extends HostViewHolder {
    public AdViewHolder(ViewGroup parent) {
        super(parent, "get_lite_reader_ad_view");
    }

    @Override
    protected Object viewData(PageItem item) {
        // The host builds the ad view from the chapter id alone.
        return item.chapterId;
    }
}
