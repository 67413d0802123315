/*
 * Wires the large add-to-shelf view's click to the listener held on that view, passing the panel
 * state captured at construction. As a Runnable it can be posted by a caller.
 */
package app.bookdetail.click;

import android.view.View;

import bl.AddToShelfListener;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

public class AddToShelfClickTask implements java.lang.Runnable {

    public final com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge addToShelfView;

    public final novel.thread.model.PanelState bookInfo;

    public AddToShelfClickTask(com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge addToShelfView, novel.thread.model.PanelState bookInfo){
        this.addToShelfView = addToShelfView;
        this.bookInfo = bookInfo;
    }

    @Override
    public void run() {
        addToShelfView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NovelBookDetailAddToShelfViewLarge.Listener listener;
                        // The listener is read at click time, so one set after run still gets
                        // clicks; null makes the click a no-op, and a non-AddToShelfListener fails
                        // the cast.
                        if ((listener = addToShelfView.listener) != null) {
                            ((AddToShelfListener)listener).onAddToShelf(bookInfo);
                        }
                    }
                }
        );
    }
}
