/*
 * Wires the small remove-ad view's click to that view's listener, handing over the panel state
 * given at construction. Setup happens when the Runnable runs.
 */
package app.bookdetail.click;

import android.view.View;

import bl.RemoveAdListener;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

public class RemoveAdClickTask implements java.lang.Runnable {

    public final com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall removeAdView;

    public final novel.thread.model.PanelState bookInfo;

    public RemoveAdClickTask(com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall removeAdView, novel.thread.model.PanelState bookInfo){
        this.removeAdView = removeAdView;
        this.bookInfo = bookInfo;
    }

    @Override
    public void run() {
        removeAdView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NovelBookDetailRemoveAdViewSmall.Listener listener;
                        // The field is read on every click; null does nothing, and any listener
                        // that is not a RemoveAdListener throws on the cast.
                        if ((listener = removeAdView.listener) != null) {
                            ((RemoveAdListener)listener).onRemoveAd(bookInfo);
                        }
                    }
                }
        );
    }
}
