package app.reader.action;

import toast.PopupHelper;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

public class PageToastAction extends ReaderAction {
    public PageToastAction(FBReader fbReader, ReaderController bookReader) {
        super(fbReader, bookReader);
    }

    @Override
    public void perform(Object... params) {
        // Runs only while the reader is alive and canShowMenu returns true; the tip popup is closed
        // before showMenu().
        if (this.readerRef != null && this.readerRef.get() != null && ((FBReader) this.readerRef.get()).canShowMenu()) {
            PopupHelper.dismiss();
            ((FBReader) this.readerRef.get()).showMenu();
        }
    }
}
