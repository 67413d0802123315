/*
 * Forwards each click to the back-icon listener of the given PayMultiView. The listener is read at
 * click time, so one set after construction still receives clicks; with none set, the click is
 * dropped.
 */
package app.novel.pay;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewClickDelegate implements View.OnClickListener {
    public final PayMultiView view;

    public MultiViewClickDelegate(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PayMultiView.getBackIconClickListener(view) != null) {
            PayMultiView.getBackIconClickListener(view).onClick(v);
        }
    }
}
