/*
 * Wires the large start-read view's click to that view's listener with the stored panel state. The
 * Runnable form lets the setup be posted rather than run inline.
 */
package app.bookdetail.click;

import android.view.View;

import bl.StartReadListener;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

public class StartReadClickTask implements java.lang.Runnable {

    public final com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge startReadView;

    public final novel.thread.model.PanelState bookInfo;

    public StartReadClickTask(com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge startReadView, novel.thread.model.PanelState bookInfo){
        this.startReadView = startReadView;
        this.bookInfo = bookInfo;
    }

    @Override
    public void run() {
        startReadView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NovelBookDetailStartReadViewLarge.Listener listener;
                        // A listener assigned after run is still used, because the lookup happens
                        // per click; null is skipped and another listener type fails the cast.
                        if ((listener = startReadView.listener) != null) {
                            ((StartReadListener)listener).onStartRead(bookInfo);
                        }
                    }
                }
        );
    }
}
