/*
 * Runnable that, unless silent, re-binds the add-to-shelf view to its current book and then shows
 * the added-to-shelf result prompt.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.rewardvideo.BookShelfAddedPrompt;

public class AddToShelfViewTask implements Runnable {

    public final NovelAddToBookShelfView.AddShelfCallback owner;
    public final boolean silent;

    public AddToShelfViewTask(NovelAddToBookShelfView.AddShelfCallback owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public void run() {
        if (!this.silent) {
            // The callback is not itself the view; the view is reached through its outer field.
            NovelAddToBookShelfView view = this.owner.outer;
            view.setBook(NovelAddToBookShelfView.getBook(view));
            BookShelfAddedPrompt.showAddToShelfResult(true, "novel", null, null, null, null);
        }
    }
}
