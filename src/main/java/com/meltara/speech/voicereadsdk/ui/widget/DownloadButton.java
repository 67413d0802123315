package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import widget.ButtonProgressHelper;

/**
 * The download button: shows the progress as a fill, or the label for a paused download.
 */
public class DownloadButton extends TextView {

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress is 0..100. */
    public void setProgress(int progress) {
        // The value goes unclamped to the helper and to the text. For example, 42 shows "42%".
        ButtonProgressHelper.setProgress(this, progress);
        setText(progress + "%");
    }

    public void setPause(String label) {
        // The label replaces the percentage until setProgress is called again.
        setText(label);
    }
}
