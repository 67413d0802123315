/*
 * Runnable that, unless built as silent, re-binds the action bar view to the book it already holds
 * and then shows the added-to-shelf result prompt.
 */
package app.novel.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.rewardvideo.BookShelfAddedPrompt;

public class AddToShelfActionBarTask implements Runnable {
    public final NovelAddToBookShelfActionBarView owner;
    /**
     * When true, run() does nothing: neither the re-bind nor the prompt happens.
     */
    public final boolean silent;

    public AddToShelfActionBarTask(NovelAddToBookShelfActionBarView owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public void run() {
        if (!this.silent) {
            NovelAddToBookShelfActionBarView view = this.owner;
            view.setBook(NovelAddToBookShelfActionBarView.getBook(view));
            BookShelfAddedPrompt.showAddToShelfResult(true, "novel", null, null, null, null);
        }
    }
}
