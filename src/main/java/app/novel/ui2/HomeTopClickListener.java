/*
 * Top-bar click handler that passes the home activity held by its action-bar holder to
 * NovelHomeActivity.handleTopBarClick.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.core.scroll.ScrollDirection;

public class HomeTopClickListener implements View.OnClickListener {

    public final HomeActionBarRunnable holder;

    public HomeTopClickListener(HomeActionBarRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ScrollDirection direction = ScrollDirection.TOP;
        NovelHomeActivity.handleTopBarClick(holder.activity);
    }
}
