/*
 * Runnable that copies the measured height of the reader view's measure target into its measure
 * info, so it should run after that target has been measured.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import novel.reader.lite.ui.list.adapter.MeasureHolder;

public class MeasureHeightTask implements Runnable {
    public final MeasureHolder holder;

    public MeasureHeightTask(MeasureHolder measureHolder) {
        this.holder = measureHolder;
    }

    @Override
    public void run() {
        LiteReaderView.getMeasureInfo(this.holder.readerView).measuredHeight = LiteReaderView.getMeasureTarget(this.holder.readerView).getMeasuredHeight();
    }
}
