/*
 * Close-button handler that finishes the activity held by its action-bar owner.
 */
package app.novel.ui2;

import android.view.View;

import app.novel.core.scroll.ScrollDirection;

public class TopCloseClickListener implements View.OnClickListener {

    public final HomeActionBarRunnable owner;

    public TopCloseClickListener(HomeActionBarRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ScrollDirection direction = ScrollDirection.TOP;
        owner.activity.finish();
    }
}
