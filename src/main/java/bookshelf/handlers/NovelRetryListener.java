package bookshelf.handlers;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * Retry button of a web tab's error page: loads the page again.
 */
public class NovelRetryListener implements View.OnClickListener {

    public final NovelWebTab tab;

    public NovelRetryListener(NovelWebTab tab) {
        this.tab = tab;
    }

    /**
     * Each tap calls loadPage once. The tapped view itself is not used.
     */
    @Override
    public void onClick(View v) {
        tab.loadPage();
    }
}
