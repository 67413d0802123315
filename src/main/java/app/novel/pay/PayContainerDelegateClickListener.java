/*
 * Forwards a click to the pay container's own click listener when one is set. With none set, the
 * click is ignored.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerDelegateClickListener implements View.OnClickListener {
    public final PayContainerView containerView;

    public PayContainerDelegateClickListener(PayContainerView payContainerView) {
        containerView = payContainerView;
    }

    @Override
    public void onClick(View v) {
        // The view passed on is the clicked view, not the container.
        if (PayContainerView.getClickListener(containerView) != null) {
            PayContainerView.getClickListener(containerView).onClick(v);
        }
    }
}
