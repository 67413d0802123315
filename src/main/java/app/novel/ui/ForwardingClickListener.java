/*
 * Click listener that hands every click to the inner listener given at construction.
 */
package app.novel.ui;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class ForwardingClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public ForwardingClickListener(NovelVipChargeView chargeView, View.OnClickListener inner) {
        // onClick calls this without a check, so it must be non-null.
        this.delegate = inner;
    }

    @Override
    public void onClick(View view) {
        this.delegate.onClick(view);
    }
}
