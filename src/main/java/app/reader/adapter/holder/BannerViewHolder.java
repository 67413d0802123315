package app.reader.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.novel.reader.ReaderHelper;

import reader.page.PageItem;

import store.LastPageStore;

/** The operating banner at the head of the book: the view the host makes from the banner's data. */
public class BannerViewHolder extends PageViewHolder<PageItem> {
    public BannerViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(PageItem item, int position) {
        FrameLayout frame = (FrameLayout) itemView;
        frame.removeAllViews();
        LastPageStore store = ReaderHelper.getReaderMessenger();
        View view = store != null ? store.createView("get_lite_reader_ad_banner_view", item.extraInfo) : null;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
