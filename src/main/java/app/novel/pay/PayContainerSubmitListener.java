/*
 * On click, returns a pay container to its single-chapter page, refreshing that page with the
 * container's current book and chapter info before showing it.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerSubmitListener implements View.OnClickListener {
    public final PayContainerView containerView;

    public PayContainerSubmitListener(PayContainerView payContainerView) {
        containerView = payContainerView;
    }

    @Override
    public void onClick(View v) {
        PayContainerView.getSingleView(containerView).updateBookInfo(PayContainerView.getBookInfo(containerView), PayContainerView.getChapterInfo(containerView));
        PayContainerView.showSinglePage(containerView);
    }
}
