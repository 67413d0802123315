/*
 * Builds a row that stacks a progress bar and an error text in the centre. On bind it shows
 * exactly one of them, depending on the page's state.
 */
package app.reader.adapter.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import reader.page.PageItem;
import reader.page.PageState;

/** The row above or below the pages while the chapter before or after loads, or failed to. */
public class LoadingViewHolder extends PageViewHolder<PageItem> {
    private final ProgressBar progressBar;
    private final TextView errorView;

    public LoadingViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        FrameLayout frame = (FrameLayout) itemView;
        progressBar = new ProgressBar(parent.getContext());
        errorView = new TextView(parent.getContext());
        errorView.setText("Loading failed");
        // Both views are added once and bind only changes their visibility, so a recycled row
        // switches between loading and error without rebuilding.
        frame.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(PageItem item, int position) {
        // Only the two error states count as failed. Any other state, even one that is not a
        // loading state, shows the spinner.
        boolean failed = item.state == PageState.LOADING_TOP_ERROR || item.state == PageState.LOADING_BOTTOM_ERROR;
        progressBar.setVisibility(failed ? View.GONE : View.VISIBLE);
        errorView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
