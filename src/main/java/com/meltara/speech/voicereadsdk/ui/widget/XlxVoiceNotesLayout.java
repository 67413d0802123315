package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Music notes rising over the goods video while it plays.
 */
public class XlxVoiceNotesLayout extends FrameLayout {

    public XlxVoiceNotesLayout(Context context) {
        this(context, null);
    }

    public XlxVoiceNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends one note up from the bottom; called after layout, so the height is known. */
    public void refresh() {
        TextView note = new TextView(getContext());
        note.setText("\u266A");
        note.setTextColor(Color.WHITE);
        addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Rises the full height over 2 s and then removes itself. With a height of 0 the note
        // would only fade where it started.
        note.animate().translationY(-getHeight()).alpha(0).setDuration(2000).withEndAction(() -> removeView(note)).start();
    }
}
