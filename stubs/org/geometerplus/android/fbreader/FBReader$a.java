// Stands in for the engine reader activity's inner loading listener (outside code): it knows the
// activity it belongs to, under the name the compiled engine gives it.
package org.geometerplus.android.fbreader;

import app.novel.reader.OverlayListener;

public class FBReader$a implements OverlayListener {
    public final FBReader this$0;

    public FBReader$a(FBReader reader) {
        this.this$0 = reader;
    }
}
