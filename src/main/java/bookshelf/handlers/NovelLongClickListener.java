package bookshelf.handlers;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * Consumes long presses on a web tab's page, so no text selection or context menu opens.
 */
public class NovelLongClickListener implements View.OnLongClickListener {

    public final NovelWebTab tab;

    public NovelLongClickListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the press as handled, so the view's own long-press handling never
        // runs.
        return true;
    }
}
