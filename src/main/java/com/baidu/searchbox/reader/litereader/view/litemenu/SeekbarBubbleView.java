package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.widget.TextView;

/** The bubble over the lite menu's progress bar that names the chapter the thumb points at. */
public class SeekbarBubbleView extends TextView {
    /** Told of the bubble's changes. */
    public interface BubbleListener {
    }

    /**
     * There is only the code constructor. Inflating from layout XML needs the (Context,
     * AttributeSet) constructor.
     */
    public SeekbarBubbleView(Context context) {
        super(context);
    }
}
