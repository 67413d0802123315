/*
 * Forwards each click to the listener held by the given PaySingleView. The listener is read at
 * click time, so one set after construction still receives clicks; with none set, the click is
 * dropped.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleViewClickDelegate implements View.OnClickListener {
    public final PaySingleView view;

    public PaySingleViewClickDelegate(PaySingleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PaySingleView.getClickListener(view) != null) {
            PaySingleView.getClickListener(view).onClick(v);
        }
    }
}
