/*
 * Base for reader actions that also need the FBReader screen. The reader is held weakly, so
 * subclasses check readerRef.get() for null before using it.
 */
package app.reader.action;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;

public abstract class ReaderAction extends app.reader.render.ReaderAction {
    public final WeakReference readerRef;

    public ReaderAction(FBReader fbReader, ReaderController bookReader) {
        super(bookReader);
        this.readerRef = new WeakReference(fbReader);
    }

}
