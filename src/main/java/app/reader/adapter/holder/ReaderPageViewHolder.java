package app.reader.adapter.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.reader.callback.ErrorRetryHandler;

import reader.page.PageItem;
import reader.page.PageState;

/**
 * A page whose chapter could not be shown (failed, taken off the shelf, or empty); a tap loads
 * the chapter again. On a book read from a web site the message names the site.
 */
public class ReaderPageViewHolder extends PageViewHolder<PageItem> {
    public ErrorRetryHandler retryHandler;
    private final TextView messageView;
    private final boolean fromWebSite;

    public ReaderPageViewHolder(ViewGroup parent, boolean fromWebSite) {
        super(new TextView(parent.getContext()));
        this.fromWebSite = fromWebSite;
        messageView = (TextView) itemView;
        messageView.setGravity(Gravity.CENTER);
        // One full screen high, so a failed chapter fills a page like a text page.
        messageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDisplayMetrics().heightPixels));
    }

    @Override
    public void bind(final PageItem item, final int position) {
        // Empty and UNSHELVE get fixed texts; every other state reads as a load failure.
        if (item.state == PageState.Empty) {
            messageView.setText("This chapter is empty");
        } else if (item.state == PageState.UNSHELVE) {
            messageView.setText("This chapter is no longer available");
        } else {
            messageView.setText(fromWebSite ? "The web site did not answer. Tap to try again"
                    : "Loading failed. Tap to try again");
        }
        // The listener is set for every state, so a tap retries even an empty or unshelved
        // chapter.
        messageView.setOnClickListener(v -> {
            // Read at tap time, so the handler may be set after binding; while null a tap does
            // nothing.
            if (retryHandler != null) {
                retryHandler.retryFailedChapter(item, position);
            }
        });
    }
}
