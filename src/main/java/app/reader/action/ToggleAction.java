package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

public class ToggleAction extends ReaderAction {
    public ToggleAction(FBReader fbReader, ReaderController bookReader) {
        super(fbReader, bookReader);
    }

    @Override
    public void perform(Object... params) {
        // hideMenuLayer runs only while the reader is alive and isMenuLayerShown returns true.
        if (this.readerRef != null && this.readerRef.get() != null && ((FBReader) this.readerRef.get()).isMenuLayerShown()) {
            ((FBReader) this.readerRef.get()).hideMenuLayer();
        }
    }

}
