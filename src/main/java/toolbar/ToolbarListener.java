package toolbar;

import android.view.View;

import actionbar.ToolbarHelper;

/**
 * The title bar's back zone: the page steps back, and is left when it cannot.
 */
public class ToolbarListener implements View.OnClickListener {
    public final ToolbarHelper helper;

    public ToolbarListener(ToolbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // When handleBackKey returns false, the page had nothing to step back to, so the activity
        // closes.
        if (!helper.presenter.handleBackKey()) {
            helper.presenter.host.getActivity().finish();
        }
    }
}
