package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

public class ToggleAction extends ReaderAction {
    public ToggleAction(FBReader fbReader, ReaderController bookReader) {
        super(fbReader, bookReader);
    }

    @Override
    public void perform(Object... params) {
        // I1 runs only while the reader is alive and O1 returns true.
        if (this.readerRef != null && this.readerRef.get() != null && ((FBReader) this.readerRef.get()).O1()) {
            ((FBReader) this.readerRef.get()).I1();
        }
    }

}
