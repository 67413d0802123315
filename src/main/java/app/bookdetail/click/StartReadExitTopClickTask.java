/*
 * Wires the exit-top variant of the large start-read view to its listener, passing the stored
 * panel state on each click. Setup runs whenever the Runnable is run, and a second run replaces
 * the click listener.
 */
package app.bookdetail.click;

import android.view.View;

import bl.StartReadExitTopListener;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

public class StartReadExitTopClickTask implements java.lang.Runnable {

    public final com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop startReadExitTopView;

    public final novel.thread.model.PanelState bookInfo;

    public StartReadExitTopClickTask(com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop startReadExitTopView, novel.thread.model.PanelState bookInfo){
        this.startReadExitTopView = startReadExitTopView;
        this.bookInfo = bookInfo;
    }

    @Override
    public void run() {
        startReadExitTopView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NovelBookDetailStartReadViewLargeExitTop.Listener listener;
                        // The listener is fetched at click time; null ends the click quietly, and
                        // a listener that is not a StartReadExitTopListener throws on the cast.
                        if ((listener = startReadExitTopView.listener) != null) {
                            ((StartReadExitTopListener) listener).onStartReadExitTop(bookInfo);
                        }
                    }
                }
        );
    }
}
