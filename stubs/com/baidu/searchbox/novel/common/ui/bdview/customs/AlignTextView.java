// Stands in for the novel UI kit's aligned text view: a TextView whose paragraph alignment is set
// through setAlign.
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AlignTextView extends TextView {

    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlign(Align align) {
        int h = align == Align.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL : align == Align.ALIGN_RIGHT ? Gravity.END : Gravity.START;
        setGravity(h | (getGravity() & Gravity.VERTICAL_GRAVITY_MASK));
    }
}
