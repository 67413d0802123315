// Stands in for the engine reader activity's inner loading listener (outside code): it knows the
// activity it belongs to.
package org.geometerplus.android.fbreader;

import app.novel.reader.OverlayListener;

public class ReaderOverlayListener implements OverlayListener {
    public final FBReader reader;

    public ReaderOverlayListener(FBReader reader) {
        this.reader = reader;
    }
}
