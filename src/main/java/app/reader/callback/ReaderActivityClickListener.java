/*
 * Click listener that forwards any click to the activity's static handleClick; the clicked view
 * argument is not used.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ReaderActivityClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public ReaderActivityClickListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiteReaderActivity.handleClick(activity);
    }
}
