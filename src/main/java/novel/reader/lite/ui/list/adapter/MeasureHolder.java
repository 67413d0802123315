package novel.reader.lite.ui.list.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** Gives the lite reader's list callbacks the reader view they work on. */
public class MeasureHolder {
    /**
     * Fixed at construction; another reader view needs a new holder.
     */
    public final LiteReaderView readerView;

    public MeasureHolder(LiteReaderView readerView) {
        this.readerView = readerView;
    }
}
