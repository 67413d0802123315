/*
 * Opens a recommended book's url as a sub page through NovelCoreJsInterface when its row is
 * clicked.
 */
package novel.lastpage.view;

import android.content.Context;
import android.view.View;

import novel.jsbridge.NovelCoreJsInterface;

public class SubPageClickListener implements View.OnClickListener {
    public final RecommendItemHolder holder;
    public final String url;

    public SubPageClickListener(RecommendItemHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the holder at click time, so clicks do nothing if the holder's
        // context was never set.
        Context context = holder.context;
        if (context != null) {
            new NovelCoreJsInterface(context, null).openSubPage(url);
        }
    }
}
