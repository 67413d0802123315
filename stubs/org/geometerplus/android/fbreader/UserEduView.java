// Stands in for the e-book engine's first-use guide overlay of the reader (outside code).
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.widget.FrameLayout;

public class UserEduView extends FrameLayout {
    public UserEduView(Context context) {
        super(context);
    }
}
